/*
 * Uses the same String order as InitParamComparator, but is private to this file.
 */
package com.selledex.tigerRecorder.network

private object InitWithoutProductinfoParamComparator : Comparator<String?> {
    override fun compare(p0: String?, p1: String?): Int {
        return p0!!.compareTo(p1!!)
    }
}
