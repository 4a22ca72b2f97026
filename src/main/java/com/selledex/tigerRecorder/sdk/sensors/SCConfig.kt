/*
 * Collects the app's analytics reporting in one singleton object. Each method builds an event bean
 * (click, view, share, task, cashier, order, payment or login) and passes it to the tracker
 * returned by SensorsTrackerFactory. Every tracker call is wrapped so that an exception is printed
 * rather than passed on. Shared mutable fields link the calls: reportClick records currentPage and
 * currentModule for later task, cashier and publish events; markStartTime and reportPublishClick
 * set the timestamps that task durations are measured from; reportCashier stores the cashier name
 * and title that reportOrder and reportPayment copy. These methods therefore need to run in order,
 * or the default or previous values are sent.
 */
package com.selledex.tigerRecorder.sdk.sensors

import com.selledex.tigerRecorder.base.Preference
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.hudun.sensors.SensorsTrackerFactory
import com.hudun.sensors.bean.ContextProperty
import com.hudun.sensors.bean.HdCashier
import com.hudun.sensors.bean.HdClick
import com.hudun.sensors.bean.HdClickType
import com.hudun.sensors.bean.HdContextProperties
import com.hudun.sensors.bean.HdCurrency
import com.hudun.sensors.bean.HdEvent
import com.hudun.sensors.bean.HdLoginResult
import com.hudun.sensors.bean.HdLoginType
import com.hudun.sensors.bean.HdOrder
import com.hudun.sensors.bean.HdPaidPlatform
import com.hudun.sensors.bean.HdPayment
import com.hudun.sensors.bean.HdPaymentResult
import com.hudun.sensors.bean.HdShare
import com.hudun.sensors.bean.HdTaskResult
import com.hudun.sensors.bean.HdView
import java.util.Vector

object SCConfig {
    /**
     * Set by markStartTime and reset to 0 by reportTask. While it is 0, reportTask's default
     * duration becomes the current epoch time in seconds.
     */
    private var startTime = 0L
    /**
     * Set by reportPublishClick and read by reportEditPublishTask. Nothing resets it.
     */
    private var editStartTime = 0L
    /**
     * Last rdExportName passed to reportClick. It feeds task names such as "主功能_<page>" and the
     * default cashier scene "<page>_发布".
     */
    private var currentPage = ""
    private var currentModule = ""
    /**
     * Written by reportCashier and copied into every later order and payment event until the next
     * reportCashier.
     */
    var cashierName = ""
    var cashierTitle = ""
    val userId: Long = 0L
    /**
     * Read and written through the Preference delegate under the key "loginID", with an empty
     * default.
     */
    internal var loginID by  Preference("loginID","")

    /**
     * 埋点上报登录
     */
    fun reportLogin() {
        // Maps login types 1, 2 and 3 to their platforms. Any other value, including 0, is
        // reported as a mobile phone login.
        val loginType = when (GetLocalParam.loginType) {
            1 -> HdLoginType.Weixin
            2 -> HdLoginType.QQ
            3 -> HdLoginType.OneKeyLogin
            else -> HdLoginType.Mobilephone
        }
        try {
            // The uid is converted inside the try. A non-numeric uid throws NumberFormatException,
            // which is caught, so no login event is sent. The result is always reported as
            // Success.
            SensorsTrackerFactory.getSensorsTracker().trackLogin(UserLiveData.instance.value.uid.toLong(), loginType, loginID, "", HdLoginResult.Success, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 埋点上报点击事件
     */
    fun reportClick(
        hd_aname: String? = "",
        hd_title: String? = "",
        hd_tab_name: String? = "",
        hd_module: String? = "",
        hd_name: String? = "",
        rdExportName: String = hd_name ?: ""
    ) {
        // Each nullable argument is turned into an empty string, and the click type is always
        // Button.
        val click = HdClick()
        click.hd_aname = hd_aname ?: ""
        click.hd_title = hd_title ?: ""
        click.hd_tab_name = hd_tab_name ?: ""
        click.hd_module = hd_module ?: ""
        click.hd_click_type = HdClickType.Button
        click.hd_name = hd_name ?: ""
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(click, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These are stored even if the tracker threw. For example, reportClick(hd_module = "m",
        // hd_name = "录屏") sets currentPage to "录屏", so a later reportTask() with defaults is named
        // "主功能_录屏".
        currentPage = rdExportName
        currentModule = hd_module ?: ""
    }

    fun reportShare(hd_aname: String, hd_position: String) {
        val hdShare = HdShare()
        hdShare.hd_aname = hd_aname
        hdShare.hd_position = hd_position
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventShare(hdShare, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like reportClick, but it also sets hd_position and leaves currentPage and currentModule
     * unchanged.
     */
    fun reportButtonClick(
        hd_aname: String? = "",
        hd_title: String? = "",
        hd_tab_name: String? = "",
        hd_module: String? = "",
        hd_name: String? = "",
        hd_position: String? = ""
    ) {
        val click = HdClick()
        click.hd_aname = hd_aname ?: ""
        click.hd_title = hd_title ?: ""
        click.hd_click_type = HdClickType.Button
        click.hd_module = hd_module ?: ""
        click.hd_name = hd_name ?: ""
        click.hd_tab_name = hd_tab_name ?: ""
        click.hd_position = hd_position ?: ""
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(click, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 埋点上报操作事件
     */
    fun reportTask(taskName: String = "主功能_$currentPage", trackTime: Float = (System.currentTimeMillis() - startTime) / 1000f, hdTaskResult: HdTaskResult = HdTaskResult.Success) {
        // The defaults are evaluated at call time. With markStartTime at 10,000 ms and this call
        // at 12,500 ms, trackTime is 2.5 seconds.
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask(taskName, trackTime, hdTaskResult, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reset after each report, so the next timed task needs a new markStartTime.
        startTime = 0L
    }

    fun reportEditPublishTask() {
        val click = HdClick()
        click.hd_aname = currentPage
        click.hd_title = "编辑页"
        click.hd_click_type = HdClickType.Button
        click.hd_module = currentModule
        click.hd_position = "编辑页面"
        click.hd_name = "发布"
        try {
           // Measures from reportPublishClick and uses the same name as reportTask's default. With
           // publish at 5,000 ms and this call at 8,000 ms, the duration is 3.0 seconds.
           SensorsTrackerFactory.getSensorsTracker().trackTask("主功能_$currentPage", (System.currentTimeMillis() - editStartTime) / 1000f, HdTaskResult.Success, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Currency is fixed to CNY. The cashier name and title come from the most recent
     * reportCashier.
     */
    fun reportOrder(orderId: String,suit_id: String, original_amount: Float, paid_amount: Float,sku:String) {
        val order = HdOrder()
        order.hd_order_id = orderId
        order.hd_suit_id= suit_id
        order.hd_currency = HdCurrency.CNY
        order.hd_original_amount = original_amount
        order.hd_paid_amount = paid_amount
        order.hd_cashier_name = cashierName
        order.hd_cashier_title = cashierTitle
        order.hd_sku=sku
        try {
            SensorsTrackerFactory.getSensorsTracker().trackOrder(order, buildContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportPayment(
        orderId: String,
        paid_amount: Float,
        payType: String,
        hdPaymentResult: HdPaymentResult,
        sku:String
    ) {
        val payment = HdPayment()
        payment.hd_order_id = orderId
        payment.hd_currency = HdCurrency.CNY
        payment.hd_paid_amount = paid_amount
        // Only the exact string "0" means WeChat Pay. Any other value, including an empty string,
        // is reported as Alipay.
        payment.hd_paid_platform =
            if (payType == "0") HdPaidPlatform.WeChatPay else HdPaidPlatform.Alipay
        payment.hd_result = hdPaymentResult
        payment.hd_cashier_name = cashierName
        // The original amount is set to the paid amount, so the two are always equal on payment
        // events.
        payment.hd_original_amount = paid_amount
        payment.hd_cashier_title = cashierTitle
        payment.hd_sku=sku
        try {
            SensorsTrackerFactory.getSensorsTracker().trackPayment(payment, buildContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The scene defaults to "<currentPage>_发布" and is saved as cashierName. The title is saved as
     * cashierTitle, so order and payment events that follow carry both values.
     */
    fun reportCashier(hd_scene: String = "${currentPage}_发布", hd_cashier_title: String = "",hd_subitem:String="") {
        val cashier = HdCashier()
        hd_scene.also {
            cashier.hd_name = it
            cashierName = it

        }
        hd_cashier_title.also {
            cashierTitle = it
            cashier.hd_title = it
        }
        cashier.hd_subitem=hd_subitem
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(cashier, buildContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new object on each call. It tags the AB property with the cashier, order and
     * payment events and the value "C". It is used only by those three reports.
     */
    fun buildContextProperties(): HdContextProperties {
        val hdContextProperties = HdContextProperties()
        val hdEvents = Vector<HdEvent>()
        hdEvents.add(HdEvent.HdEventCashier)
        hdEvents.add(HdEvent.Order)
        hdEvents.add(HdEvent.Payment)
        hdContextProperties.setProperty(ContextProperty.AB, hdEvents, "C")
        return hdContextProperties
    }

    fun reportPublishClick() {
        val hdClick = HdClick()
        hdClick.hd_click_type = HdClickType.Button
        // The module here is currentPage, not currentModule.
        hdClick.hd_module = currentPage
        hdClick.hd_position = "编辑页面"
        hdClick.hd_name = "发布"
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClick, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set after tracking, as the start point for reportEditPublishTask's duration.
        editStartTime = System.currentTimeMillis()
    }

    /**
     * The start, pause and stop record clicks differ only in hd_name. The position is always
     * "首页录屏".
     */
    fun reportStartRecordClick(pageTitle: String) {
        val hdClick = HdClick()
        hdClick.hd_title = pageTitle
        hdClick.hd_click_type = HdClickType.Button
        hdClick.hd_name = "开始录制"
        hdClick.hd_position = "首页录屏"
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClick, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun reportPauseRecordClick(pageTitle: String) {
        val hdClick = HdClick()
        hdClick.hd_title = pageTitle
        hdClick.hd_click_type = HdClickType.Button
        hdClick.hd_name = "暂停录制"
        hdClick.hd_position = "首页录屏"
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClick, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportStopRecordClick(pageTitle: String) {
        val hdClick = HdClick()
        hdClick.hd_title = pageTitle
        hdClick.hd_click_type = HdClickType.Button
        hdClick.hd_name = "停止录制"
        hdClick.hd_position = "首页录屏"
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClick, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportRecordTask(time: Float) {
        try {
            // The caller supplies the duration, and startTime is neither read nor reset.
            SensorsTrackerFactory.getSensorsTracker().trackTask("录屏", "录屏", time, HdTaskResult.Success, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before reportTask when that method uses its default duration.
     */
    fun markStartTime(){
        startTime = System.currentTimeMillis()
    }

    fun reportCastTask(time: Float) {
        try {
            SensorsTrackerFactory.getSensorsTracker().trackTask("投屏", "手机投屏", time, HdTaskResult.Success, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 埋点上报投屏开始事件
     */
    fun reportCastStartTask(time: Float, hdTaskResult: HdTaskResult) {
        try {
            // Unlike reportCastTask, the task result comes from the caller.
            SensorsTrackerFactory.getSensorsTracker().trackTask("投屏", "手机开始投屏", time, hdTaskResult, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 埋点上报曝光事件
     */
    fun reportView(hd_aname: String? = "", hd_title: String? = "", hd_name: String? = "", hd_position: String? = "") {
        // Null arguments become empty strings before the view is tracked.
        val view = HdView()
        view.hd_aname = hd_aname ?: ""
        view.hd_title = hd_title ?: ""
        view.hd_name = hd_name ?: ""
        view.hd_position = hd_position ?: ""
        try {
            SensorsTrackerFactory.getSensorsTracker().trackHdEventView(view, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
