/*
 * Runnable that places the second guide image just below the floating switch, whose top edge is
 * top, and 4 dp in from partView's right edge. It leaves visibility alone, because the click
 * listener shows this image at stage two.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.widget.FrameLayout
import android.widget.ImageView
import com.selledex.tigerRecorder.view.PartTransparencyView
import com.welbetec.framekt.util.DensityUtil

internal class FirstGuideImageSecondTask(
    private val fragment: RecordingScreenFragment,
    private val partView: PartTransparencyView,
    private val imageSecond: ImageView,
    private val top: Float,
) : Runnable {
    override fun run() {
        (imageSecond.layoutParams as FrameLayout.LayoutParams).let {
            it.setMargins(
                partView.width - imageSecond.width - DensityUtil.dpToPxInt(
                    4f
                ),
                (top + fragment.mBinding.switchOpenFloating.height + DensityUtil.dpToPxInt(5f)).toInt(),
                0,
                0
            )
            imageSecond.layoutParams = it
        }
    }
}
