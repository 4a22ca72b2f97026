/*
 * Runnable that sets the margins of the first guide image so that it sits 4 dp in from partView's
 * right edge and 5 dp above bottom, and then shows it. It reads measured sizes, so it only gives
 * correct margins after layout.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.selledex.tigerRecorder.view.PartTransparencyView
import com.welbetec.framekt.util.DensityUtil

internal class FirstGuideImageFirstTask(
    private val imageFirst: ImageView,
    private val bottom: Float,
    private val partView: PartTransparencyView,
) : Runnable {
    override fun run() {
        (imageFirst.layoutParams as FrameLayout.LayoutParams).let {
            // Example at 3x density: partView 1080, image 200 wide gives left 1080-200-12=868;
            // bottom 900, height 150 gives top 900-150-15=735.
            it.setMargins(
                partView.width - imageFirst.width - DensityUtil.dpToPxInt(4f),
                (bottom - imageFirst.height - DensityUtil.dpToPxInt(5f)).toInt(),
                0,
                0
            )
            imageFirst.layoutParams = it
            imageFirst.visibility = View.VISIBLE
        }
    }
}
