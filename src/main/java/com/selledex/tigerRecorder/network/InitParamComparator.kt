/*
 * Orders keys by natural String order; a null key throws.
 */
package com.selledex.tigerRecorder.network

internal object InitParamComparator : Comparator<String?> {
    override fun compare(p0: String?, p1: String?): Int {
        return p0!!.compareTo(p1!!)
    }
}
