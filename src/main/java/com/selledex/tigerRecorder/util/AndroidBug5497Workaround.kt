package com.selledex.tigerRecorder.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * With an immersive (full-screen) window, adjustResize does not shrink the content when the soft keyboard
 * shows. This sizes the content view to the visible part of the window on each layout change.
 */
object AndroidBug5497Workaround {
    fun assistActivity(activity: Activity) {
        val content: FrameLayout = activity.findViewById(android.R.id.content)
        val child: View = content.getChildAt(0) ?: return
        var usableHeightPrevious = 0
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            child.getWindowVisibleDisplayFrame(r)
            val usableHeight = r.bottom
            if (usableHeight != usableHeightPrevious) {
                val full = child.rootView.height
                // The keyboard takes more than a quarter of the screen: shrink to what stays visible.
                child.layoutParams.height = if (full - usableHeight > full / 4) usableHeight else FrameLayout.LayoutParams.MATCH_PARENT
                child.requestLayout()
                usableHeightPrevious = usableHeight
            }
        }
    }
}
