/*
 * Shows a full-screen-centred retention offer with a payment choice, links to agreements and a
 * three-minute countdown that closes the dialog when it runs out. The nested thread works out the
 * remaining milliseconds from a shared saved start time in GetLocalParam and posts them through a
 * Handler. The Handler runs updateCountdown on the thread that built it, which is the thread
 * running onCreate. dismiss stops that thread and reports the close to the subclass, and show
 * resizes the layout after onCreate has found the views.
 */
package com.selledex.tigerRecorder.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garsalix.posterdesign.app.webapi.IComplianceCheckService
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.ui.RetainVipActivity
import com.selledex.tigerRecorder.ui.WebActivity
import com.selledex.tigerRecorder.view.CustomOptionsGroup
import com.welbetec.framekt.view.SafeDialog
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Subclasses decide what a chosen payment type does and what happens on close. The host activity
 * is used for inflating, sizing and starting web pages.
 */
abstract class RetainVipDialog(private val activity: Activity) : SafeDialog(activity, R.style.dialog_style), View.OnClickListener {

    private var buyBtn: View? = null
    private var rlyTop: View? = null
    private var llyCenter: View? = null
    private var imageTop: View? = null
    private var times: View? = null
    /**
     * These six digits show minutes, seconds and hundredths as MM:SS:CC.
     */
    private var num1: TextView? = null
    private var num2: TextView? = null
    private var num3: TextView? = null
    private var num4: TextView? = null
    private var num5: TextView? = null
    private var num6: TextView? = null
    private var userAgreementTv: TextView? = null
    /**
     * Kept so dismiss can interrupt the countdown, which makes its sleep throw and ends its loop.
     */
    private var countdownThread: Thread? = null
    override fun dismiss() {
        countdownThread?.interrupt()
        // This runs on every dismiss path, whether from the close button or from the countdown
        // reaching its end.
        onDialogClosed()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_retain, null)
        buyBtn = view.findViewById(R.id.btn_gobuy)
        rlyTop = view.findViewById(R.id.rl_top)
        llyCenter = view.findViewById(R.id.ll_center_retain)
        times = view.findViewById(R.id.times)
        val group = view.findViewById<CustomOptionsGroup>(R.id.rg_money_type_select)
        imageTop = view.findViewById(R.id.iv_top)
        view.findViewById<View>(R.id.tv_user_agreement).setOnClickListener {
            val webTitle = activity.getString(R.string.user_agreement)
            var url = "https://h5.privacy.example/wap_pay/privacy/vendor/zh/user-agreement.html?soft_name=\u5c0f\u864e\u5f55\u5c4f&packageId=com.example.tigerRecorder&platform=android"
            // The online check is a network call, so it runs on the IO dispatcher. The chosen url
            // is then handed to the main dispatcher.
            GlobalScope.launch(Dispatchers.IO) {
                // Fall back to the bundled agreement when the online one cannot be reached
                val isCheckPass = try {
                    IComplianceCheckService.complianceCheckService.checkUserAgreement().isSuccessful
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }

                if (!isCheckPass){
                    url = "file:///android_asset/agreement.html"
                }


                // Starting the activity is moved back to the main thread after the network check.
                GlobalScope.launch(Dispatchers.Main){
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("web_title", webTitle)
                    intent.putExtra("url", url)
                    activity.startActivity(intent)
                }
            }

        }
        userAgreementTv = view.findViewById(R.id.tv_service_agreement)
        userAgreementTv?.setOnClickListener {
            WebActivity.start(
                activity,
                "\u4f1a\u5458\u670d\u52a1\u534f\u8bae",
                "https://h5.privacy.example/wap_pay/privacy/studioapp/zh/user-agreement.php?soft_name=\u5c0f\u864e\u5f55\u5c4f\u4f1a\u5458\u4ed8\u8d39\u534f\u8bae&packageId=app.xhlphyffxy&platform=android&version=1.5.0.0"
            )
        }
        num1 = view.findViewById(R.id.tv_num1)
        num2 = view.findViewById(R.id.tv_num2)
        num3 = view.findViewById(R.id.tv_num3)
        num4 = view.findViewById(R.id.tv_num4)
        num5 = view.findViewById(R.id.tv_num5)
        num6 = view.findViewById(R.id.tv_num6)
        // WeChat is preselected. Any selection other than the Alipay option is reported as the
        // WeChat type.
        group.selectViewId = R.id.rb_we_chat
        buyBtn?.setOnClickListener {
            if (group.selectViewId == R.id.rb_ali_pay) {
                onPaymentTypeSelected(RetainVipActivity.alipayType)
            } else {
                onPaymentTypeSelected(RetainVipActivity.wechatType)
            }
        }
        view.findViewById<ImageView>(R.id.retain_close).setOnClickListener { dismiss() }
        val therad = mTherad()
        therad.setHandler(Handler(Handler.Callback { msg ->
            updateCountdown(msg.what)
            // Ticks fall 87 ms apart, so zero is rarely hit. For example, from 180000 the last
            // value is 84, which is at most 100, so it dismisses. Returning false passes the
            // message on to the Handler's own handleMessage.
            if (msg.what <= 100 && isShowing) {
                dismiss()
            }
            false
        }))
        therad.start()
        countdownThread = therad
        setContentView(view)
        // The service-agreement link is shown only when AppConfig.isOppo returns true.
        if (AppConfig.isOppo(activity)){
            userAgreementTv?.setVisibility(View.VISIBLE)
        } else{
            userAgreementTv?.setVisibility(View.GONE)
        }
    }

    override fun show() {
        // super.show() comes first because on the first show it runs onCreate, which sets rlyTop,
        // llyCenter and times.
        super.show()
        window!!.setGravity(Gravity.CENTER)
        val wm = activity.windowManager
        val d = wm.defaultDisplay
        val p = window!!.attributes

        // For a display of 1080x2240, the window becomes 830x1600. The top area becomes 333, the
        // centre block's top margin 283 (overlapping the top area by 50) and the timer's top
        // margin 141.
        p.width = (d.width / 1.3).toInt()
        p.height = (d.height / 1.4).toInt()
        window!!.attributes = p
        val param = rlyTop?.layoutParams
        param?.height = (p.height.toFloat() / 4.8).toInt()
        rlyTop?.layoutParams = param
        val params = llyCenter?.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = param?.height!! - 50
        llyCenter?.layoutParams = params
        val timesParams = times?.layoutParams as RelativeLayout.LayoutParams
        timesParams.topMargin = (param?.height!! - 50) / 2
        times?.layoutParams = timesParams
        // After this the back key can't close the dialog. Only the close button or the countdown
        // can.
        setCancelable(false)
    }

    // seconds holds the remaining time in milliseconds
    fun updateCountdown(seconds: Int) {
        // Example: 125430 ms gives minute 2, second 5 and centisecond 43, shown as 0 2 0 5 4 3.
        val minute = seconds / 60000
        if (minute >= 10) {
            num1?.text = (minute / 10).toString()
        } else {
            num1?.text = "0"
        }
        if (minute > 0) {
            num2?.text = (minute % 10).toString()
        } else {
            num2?.text = "0"
        }
        val second = seconds / 1000 % 60
        if (second >= 10) {
            num3?.text = (second / 10).toString()
        } else {
            num3?.text = "0"
        }
        if (second > 0) {
            num4?.text = (second % 10).toString()
        } else {
            num4?.text = "0"
        }
        val centisecond = seconds % 1000 / 10
        if (centisecond >= 10) {
            num5?.text = (centisecond / 10).toString()
        } else {
            num5?.text = "0"
        }
        if (centisecond > 0) {
            num6?.text = (centisecond % 10).toString()
        } else {
            num6?.text = "0"
        }
        // When under a tenth of a second is left, the hundredths are forced to 00.
        if (minute == 0 && second == 0 && centisecond < 10) {
            num5?.text = "0"
            num6?.text = "0"
        }
    }

    override fun onClick(v: View?) {}
    /**
     * Gives subclasses the host activity, which is otherwise private.
     */
    fun getActivity(): Activity {
        return activity
    }

    abstract fun onPaymentTypeSelected(type: Int)
    abstract fun onDialogClosed()
    class mTherad : Thread() {
        private var handler: Handler? = null
        // Each tick subtracts this step from the remaining time and also sleeps for it.
        private var intervalMs = 87L
        override fun run() {
            try {
                // 用当前系统时间减去每次弹出时保存的时间 和 3分钟做比较
                val currentSysTime = Date().time
                // The elapsed time since the saved start lets a reopened dialog resume the same
                // countdown. For example, 60000 ms elapsed starts it at 120000.
                var timeInterval = currentSysTime - GetLocalParam.retainTime
                // Once more than three minutes have passed, the saved start is reset to now and a
                // full 180000 ms countdown begins.
                if (timeInterval > 3 * 60 * 1000) {
                    GetLocalParam.retainTime = Date().time
                    timeInterval = 0
                }
                // The cast to Int holds because the value is at most 180000 here.
                var i = (3 * 60 * 1000 - timeInterval).toInt()
                while (i >= 0) {
                    val msg = Message()
                    msg.what = i
                    // With no handler set, ticks still count down but nothing is shown.
                    handler?.sendMessage(msg)
                    i -= intervalMs.toInt()
                    sleep(intervalMs)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            super.run()
        }

        fun setHandler(handler: Handler?) {
            this.handler = handler
        }
    }
}
