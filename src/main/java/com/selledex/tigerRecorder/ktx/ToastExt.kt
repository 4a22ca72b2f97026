/*
 * Extension functions that show a Toast from a Context, or from any object given a Context. The
 * Any variants and toastRes all end in toast, while toastCenter builds and positions its own
 * toast.
 */
package com.selledex.tigerRecorder.ktx

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.toastCenter(content: String, duration: Int = Toast.LENGTH_SHORT) =
    this.run {
        val toast = Toast.makeText(this, content, duration)
        // Places the toast in the middle of the screen with no x or y offset.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

fun Any.toastTextAny(context: Context, content: String, duration: Int = Toast.LENGTH_SHORT) =
    context.toast(content, duration)

fun Any.toastResAny(context: Context, @StringRes id: Int, duration: Int = Toast.LENGTH_SHORT) =
    context.toastRes(id, duration)

fun Context.toast(content: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, content, duration).show()

/**
 * Unlike the others, this function has no default duration. It resolves the string resource, then
 * delegates to toast.
 */
fun Context.toastRes(@StringRes id: Int, duration: Int) = this.run { toast(getString(id), duration) }
