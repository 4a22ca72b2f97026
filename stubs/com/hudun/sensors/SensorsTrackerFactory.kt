/*
 * Stand-in for the vendor analytics wrapper (an outside analytics service, not rebuilt): the tracker
 * writes each event to the log and sends nothing anywhere.
 */
package com.hudun.sensors

import android.app.Application
import android.util.Log
import com.hudun.sensors.bean.HdCashier
import com.hudun.sensors.bean.HdClick
import com.hudun.sensors.bean.HdContextProperties
import com.hudun.sensors.bean.HdLoginResult
import com.hudun.sensors.bean.HdLoginType
import com.hudun.sensors.bean.HdOrder
import com.hudun.sensors.bean.HdPayment
import com.hudun.sensors.bean.HdShare
import com.hudun.sensors.bean.HdTaskResult
import com.hudun.sensors.bean.HdView

object SensorsTrackerFactory {
    private val tracker = SensorsTracker()

    fun createInstance(application: Application, debug: Boolean, urlManager: UrlManager) {
        Log.d(SensorsTracker.TAG, "init service=${urlManager.serviceUrl} debug=$debug")
    }

    fun getSensorsTracker(): SensorsTracker = tracker
}

class SensorsTracker {
    companion object {
        const val TAG = "AnalyticsStandIn"
    }

    private fun log(event: String, vararg data: Any?) = Log.d(TAG, event + " " + data.joinToString())

    fun isOpenAdsAnalysMode(open: Boolean) = log("adsMode", open)
    fun trackLaunch(application: Application, properties: HdContextProperties) = log("launch")
    fun trackOAID(oaid: String) = log("oaid", oaid)
    fun trackActivity(name: String, properties: HdContextProperties) = log("activity", name)
    fun trackLogin(userId: Long, type: HdLoginType, loginId: String, reason: String, result: HdLoginResult, properties: HdContextProperties) =
        log("login", userId, type, loginId, result)
    fun trackHdEventClick(click: HdClick, properties: HdContextProperties) = log("click", click.hd_name, click.hd_position)
    fun trackHdEventShare(share: HdShare, properties: HdContextProperties) = log("share", share.hd_aname)
    fun trackHdEventView(view: HdView, properties: HdContextProperties) = log("view", view.hd_name)
    fun trackHdEventCashier(cashier: HdCashier, properties: HdContextProperties) = log("cashier", cashier.hd_name)
    fun trackTask(name: String, time: Float, result: HdTaskResult, properties: HdContextProperties) = log("task", name, time, result)
    fun trackTask(name: String, subName: String, time: Float, result: HdTaskResult, properties: HdContextProperties) =
        log("task", name, subName, time, result)
    fun trackOrder(order: HdOrder, properties: HdContextProperties) = log("order", order.hd_order_id, order.hd_paid_amount)
    fun trackPayment(payment: HdPayment, properties: HdContextProperties) =
        log("payment", payment.hd_order_id, payment.hd_paid_platform, payment.hd_result)
}

class UrlManager private constructor(val serviceUrl: String, val ocpcUrl: String) {
    class Builder {
        private var serviceUrl = ""
        private var ocpcUrl = ""
        fun withServiceUrl(url: String) = apply { serviceUrl = url }
        fun withOcpcUrl(url: String) = apply { ocpcUrl = url }
        fun build() = UrlManager(serviceUrl, ocpcUrl)
    }

    companion object {
        fun builder() = Builder()
    }
}
