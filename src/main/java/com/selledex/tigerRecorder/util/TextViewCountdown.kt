/*
 * Drives a resend-style countdown on a TextView, ticking once per 1000 ms. Each tick disables the
 * view, shows the remaining whole seconds in a locale-dependent layout and applies the countdown
 * color. At finish it re-enables the view and shows the resend text in its own color. The caller
 * starts it through the inherited start().
 */
package com.selledex.tigerRecorder.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R

class TextViewCountdown(
    mContext: Context,
    millisInFuture: Long,
    tv: TextView
) :
    CountDownTimer(millisInFuture, 1000) {
    private val textView: TextView
    private val context: Context
    override fun onFinish() {
        textView.isEnabled = true
        textView.text = context.getString(R.string.i_am_gonna_go_get_it_again)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.send_sms))
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        textView.isEnabled = false
        // the seconds go before the text in one layout and after it in the other
        if(MyApplication.isChineseLocale()){
            // Integer division truncates, so 59500 ms left shows as 59 followed by the string.
            textView.text = (millisUntilFinished / 1000).toString() + context.getString(
                R.string.after_the_second_resend)
        }else{
            textView.text = context.getString(
                R.string.after_the_second_resend) + "(" + (millisUntilFinished / 1000) + ")s"
        }

        textView.setTextColor(ContextCompat.getColor(textView.context,R.color.countdown))
    }

    /**
     * Fills the two fields that are declared without initializers.
     */
    init {
        textView = tv
        context = mContext
    }
}
