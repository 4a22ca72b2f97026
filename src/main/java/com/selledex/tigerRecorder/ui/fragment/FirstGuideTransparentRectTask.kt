/*
 * Runnable that sets the guide overlay's transparent area to the bottom tool bar's measured size,
 * placed at left/top, using the same 7 dp value as the click listener. It needs clBottomTool to be
 * laid out first, or the rect has zero size.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.graphics.RectF
import com.selledex.tigerRecorder.view.PartTransparencyView
import com.welbetec.framekt.util.DensityUtil

internal class FirstGuideTransparentRectTask(
    private val fragment: RecordingScreenFragment,
    private val left: Float,
    private val partView: PartTransparencyView,
    private val top: Float,
) : Runnable {
    override fun run() {
        partView.setTransparentArea(RectF(left, top, left + fragment.mBinding.clBottomTool.width, top + fragment.mBinding.clBottomTool.height), DensityUtil.dpToPxInt(7f));
    }
}
