package com.welbetec.framekt.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.StyleRes

/**
 * Dialog whose show does nothing once its activity is finishing or gone, and whose dismiss skips a
 * window that is no longer attached, instead of throwing a window-token error.
 */
open class SafeDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    private fun activityAlive(): Boolean {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return !ctx.isFinishing && !ctx.isDestroyed
            ctx = ctx.baseContext
        }
        return true
    }

    override fun show() {
        if (activityAlive()) super.show()
    }

    override fun dismiss() {
        if (isShowing && (activityAlive() || window?.decorView?.isAttachedToWindow == true)) super.dismiss()
    }
}
