/*
 * Moves a four-stage first-run guide overlay forward one stage per tap, and uses whichever guide
 * image is visible as the current stage. Stage one moves the transparent hole onto the floating
 * switch at startX/startY. Stage two clears the hole and plays the third animation. Stage three
 * shows the fourth animation with its background, and the last tap removes the overlay.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.view.PartTransparencyView
import com.welbetec.framekt.util.DensityUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FirstGuideClickListener internal constructor(
    private val startX: Float,
    private val fragment: RecordingScreenFragment,
    private val imageFourthlyBackground: ImageView,
    private val imageThirdly: LottieAnimationView,
    private val imageSecond: ImageView,
    private val imageFirst: ImageView,
    private val guideView: View,
    private val imageFourthly: LottieAnimationView,
    private val guideContainer: ViewGroup,
    private val highlightView: PartTransparencyView,
    private val startY: Float
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The checks run in stage order, and a tap acts on the first visible image only, so at
        // most one stage advances per tap. If no image is visible, only tracking runs.
        if (imageFirst.visibility == View.VISIBLE) {
            imageFirst.visibility = View.GONE
            imageSecond.visibility = View.VISIBLE
            // The hole's size comes from the switch's measured width and height at tap time, and 7
            // dp is converted to pixels for the second argument.
            highlightView.setTransparentArea(
                RectF(
                    startX,
                    startY,
                    startX + fragment.mBinding.switchOpenFloating.width,
                    startY + fragment.mBinding.switchOpenFloating.height
                ), DensityUtil.dpToPxInt(
                    7f
                )
            )
        } else if (imageSecond.visibility == View.VISIBLE) {
            imageSecond.visibility = View.GONE
            imageThirdly.visibility = View.VISIBLE
            imageThirdly.playAnimation()
            // A zero-size rect at the origin replaces the switch highlight during this stage.
            highlightView.setTransparentArea(RectF(0f, 0f, 0f, 0f), DensityUtil.dpToPxInt(7f))
        } else if (imageThirdly.visibility == View.VISIBLE) {
            imageThirdly.visibility = View.GONE
            // The fourth-stage background is shown together with the animation and is not hidden
            // again by this listener.
            imageFourthlyBackground.visibility = View.VISIBLE
            imageFourthly.visibility = View.VISIBLE
            imageFourthly.playAnimation()
        } else if (imageFourthly.visibility == View.VISIBLE) {
            // The last tap removes the overlay, stores false for the first-guide flag and sets
            // floating off (only after the overlay view has been removed).
            guideContainer.removeView(guideView)
            GetLocalParam.firstGuideJson = false
            fragment.viewModel.floatOpenLiveData.value = false
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
