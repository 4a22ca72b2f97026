/*
 * Hides the screenshot container of the assigned FloatGif when an animation ends; gif is lateinit
 * and must be set before that.
 */
package com.selledex.tigerRecorder.service.floating

import android.view.View
import android.view.animation.Animation

class ScreenshotAnimationListener: Animation.AnimationListener {

    lateinit var gif: FloatGif

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        gif.getScreenshotContainer().visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
        TODO("Not yet implemented")
    }
}
