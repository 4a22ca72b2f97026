package com.selledex.tigerRecorder.view.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["textSize"])
    fun setTextSize(textView: TextView,size:Float){
        // TextView.textSize treats this value as sp units, so it scales with font settings.
        textView.textSize = size.toFloat()
    }
