/*
 * On the first layout pass, runs the WaterRippleView's ripple 500 ms later and then unregisters
 * itself. The view must be set before registering.
 */
package com.selledex.tigerRecorder.view

import android.view.ViewTreeObserver

/**
 *
 * 倒计时监听器
 */
class CountdownLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {

	lateinit var view: WaterRippleView;

	override fun onGlobalLayout() {
		view.postDelayed(Runnable {
			view.animateRipple()
		}, 500)
		view.viewTreeObserver.removeOnGlobalLayoutListener(this)
	}


}
