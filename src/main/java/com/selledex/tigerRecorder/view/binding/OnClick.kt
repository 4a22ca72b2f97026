/*
 * Data-binding adapters for clicks: onQuickClick attaches the listener directly, and
 * onNotQuickClick drops repeated clicks through DoubleClickHelper.
 */
package com.selledex.tigerRecorder.view.binding

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("onQuickClick")
fun View.setQuickClickListener(listener: View.OnClickListener?) {
    setOnClickListener(listener)
}


@BindingAdapter("onNotQuickClick")
fun setNotQuickClickListener(view: View, listener: View.OnClickListener?) {
    DoubleClickHelper.setClickListener(view, listener)
}
