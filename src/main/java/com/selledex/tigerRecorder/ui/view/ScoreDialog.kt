/*
 * Shows a centered rating prompt built from dialog_score with four tappable views, and this dialog
 * is the click listener for all of them. onClick picks a branch by view id, reports the tap
 * through SCConfig.reportButtonClick, and then dismisses. The feedback view opens a market details
 * link for this app's own package. The goscore view hands off to AppMarketUtil.openMarket. show()
 * resizes the window only after super.show() has run, and it makes the dialog cancelable.
 */
package com.selledex.tigerRecorder.ui.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.util.AppMarketUtil
import com.welbetec.framekt.view.SafeDialog

/**
 * @Desc:弹窗
 */
class ScoreDialog(private val activity: Activity): SafeDialog(activity, R.style.dialog_style),
    View.OnClickListener{

    private var feedbackButton: View? = null
    private var goScoreButton: View? = null

    /**
     * Every listener set here is this dialog itself, so the view ids checked in onClick must match
     * the ids wired up here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_score, null)
        feedbackButton = view.findViewById(R.id.feedback)
        goScoreButton = view.findViewById(R.id.goscore)
        view.findViewById<TextView>(R.id.cencel).setOnClickListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        feedbackButton?.setOnClickListener(this)
        goScoreButton?.setOnClickListener(this)
        setContentView(view)
    }

    override fun show() {
        super.show()
        window!!.setGravity(Gravity.CENTER)
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val lp = window!!.attributes
        // The width comes from the display width. For example, 1080 / 1.3 ≈ 830.77, which toInt
        // truncates to 830 pixels.
        lp.width = (display.width / 1.3).toInt()
        window!!.attributes = lp
        setCancelable(true)
    }

    override fun onClick(v: View?) {
        v?.id?.let {
            when (it) {
                R.id.feedback -> {
                    SCConfig.reportButtonClick(null, "给我们评分", null,
                        null, "我要吐槽", "我的")
                    // The link is built from activity.packageName, so it always points at this
                    // app's own store entry.
                    val uri: Uri = Uri.parse("market://details?id=" + activity.packageName);
                    val intent = Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // If no app can handle the market link, the exception is caught and the
                        // dialog still dismisses below.
                        activity.startActivity(intent);
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device can open the market link.
                    }
                    // This runs whether or not startActivity succeeded.
                    dismiss()
                }
                R.id.goscore -> {
                    SCConfig.reportButtonClick( null, "给我们评分", null,
                        null, "喜欢给好评", "我的")
                    AppMarketUtil.openMarket(
                        activity,
                        activity.packageName)
                    dismiss()
                }
                R.id.cencel -> {
                    SCConfig.reportButtonClick(null, "给我们评分", null,
                        null, "不了谢谢", "我的")
                    dismiss()
                }
                // close sends the same report as cencel and also only dismisses, so the two views
                // behave the same way.
                R.id.close -> {
                    SCConfig.reportButtonClick(null, "给我们评分", null,
                        null, "不了谢谢", "我的")
                    dismiss()
                }
            }
        }

    }
}
