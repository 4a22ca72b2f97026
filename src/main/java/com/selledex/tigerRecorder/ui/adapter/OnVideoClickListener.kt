/*
 * Declares no methods, so implementers take on no callbacks.
 */
package com.selledex.tigerRecorder.ui.adapter

interface OnVideoClickListener {
}
