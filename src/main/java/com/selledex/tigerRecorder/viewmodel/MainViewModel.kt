/*
 * Holds the app's start-up work. Creating the view model starts two background requests: one syncs
 * the server clock and one loads the cloud activity. Each request writes only a successful result,
 * into shared static state on MyApplication or GetLocalParam, and any other result is dropped. The
 * application calls initSdks once to set up the capture, QQ, WeChat and analytics SDKs, which also
 * stores the client objects on MyApplication.
 */
package com.selledex.tigerRecorder.viewmodel

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.multidex.MultiDex
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.repository.remote.BuyPackageRemoteRepository
import com.selledex.tigerRecorder.model.repository.remote.CloudActivityRemoteRepository
import com.selledex.tigerRecorder.model.repository.remote.CommonRemoteRepository
import com.selledex.tigerRecorder.model.repository.remote.InitRepository
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.hudun.sensors.SensorsTrackerFactory
import com.hudun.sensors.bean.HdContextProperties
import com.hudun.sensors.utils.SensorsUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.srcore.api.CaptureManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

class  MainViewModel @ViewModelInject constructor() : BaseViewModel() {

    private val commonRepository by lazy { CommonRemoteRepository() }

    private val buyPackageRepository by lazy { BuyPackageRemoteRepository() }

    private val cloudActivityRepository by lazy { CloudActivityRemoteRepository() }

    private val initRepository by lazy { InitRepository() }

    /**
     * Both requests run concurrently with no order between them, and they run again for every new
     * instance of this view model.
     */
    init {
        syncTimeOffset()
        fetchCloudActivity()
    }
    fun initSdks(context: MyApplication) {
        CaptureManager.initilize(
            context,
            AppConfig.apiKey,
            AppConfig.emptyValue,
            AppConfig.licenseKey, false
        )
        // Paired with the reportTask call at the end of this method, so the SDK setup calls
        // between them fall after this mark.
        SCConfig.markStartTime()
        initTencent(context, "YOUR_QQ_APP_ID")
        initWeChat(context,"YOUR_WECHAT_APP_ID")
        MultiDex.install(context)
        SensorsTrackerFactory.getSensorsTracker().trackActivity("SENSORS_CHANNEL", HdContextProperties())
        SCConfig.reportTask("应用程序启动时间")
    }
    /**
     * 腾讯SDK
     */
    private fun initTencent(context: MyApplication,appId:String) {
        try {
            // If createInstance throws, the exception is only printed and MyApplication.tencent
            // keeps its previous value.
            val mTencent = Tencent.createInstance(appId, context)
            MyApplication.tencent = mTencent
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 微信SDK
     *
     * @param context  Application context
     * @param appId     申请微信appId
     */
    private fun initWeChat(context: MyApplication, appId: String ) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        // Must be set before the next line, which reads the API back through wxApi.
        MyApplication.wxApi = api
        //将应用的appId注册到微信
        MyApplication.wxApi.registerApp(appId)
    }

    /**
     * 获取云端活动并通知订阅者
     */
    private fun fetchCloudActivity(){
        launch{
           val result = cloudActivityRepository.getCloudActivity()
            // Only Success is handled, so a failed request leaves MyApplication.cloudActivity
            // unchanged and posts no event.
            if (result is ResultKT.Success) {
                MyApplication.cloudActivity = result.data
                // The event has an empty payload, so subscribers must read
                // MyApplication.cloudActivity, which is assigned just before the post.
                LiveEventBus.get<Any>("CloudActivityCode").post("")

            }
        }
    }

    /**
     * 同步服务器时间，获取时间偏移值
     */
    fun  syncTimeOffset(){
        launch {
            val result = commonRepository.getUTCTime()
            if (result is ResultKT.Success) {
                val timeEntity = result.data
                // The offset is in seconds. If utctime is 1700000005 and the local clock reads
                // 1700000000123 ms, integer division gives 1700000000 and the offset is 5. The
                // sub-second part is truncated.
                val timeOffset= timeEntity.utctime- System.currentTimeMillis()/1000

                GetLocalParam.timeDifference = timeOffset
            }
        }
    }

    /**
     * 获取最新A/B测试方案
     */


    private fun abInit(context: Context,versonCode:String) {
        launch {
            //服务端下发ab打底结果
            val result =
                initRepository.getHdAB(SensorsUtil.getAndroidId(context), 583.toString(),versonCode)
            if (result is ResultKT.Success) {
                val ab = result.data
                // Any task name other than exactly "A", including "a", sets ab_plan to false.
                val isPlanA=ab.ab_task_name=="A"
                GetLocalParam.ab_plan = isPlanA
            }
        }
    }

    private fun  buyPackage(){
        launch {
            val result = buyPackageRepository.getBuyPackage()
            if (result is ResultKT.Success) {
                val buyPackageResult = result.data
                val androidId = SensorsUtil.getAndroidId(MyApplication.context)
                // 取androidId末5位按十六进制解析，对6取余匹配套餐
                val stringId=androidId.substring(androidId.length-5)
                // The androidId needs at least five characters, all hex digits, or substring or
                // toInt throws. For example, "0001f" parses to 31, and 31 % 6 gives 1. The
                // remainder is always 0 to 5, and find returns the first package whose remainder
                // matches, or null if none does.
                val buyPackageInfo=buyPackageResult.find { r->r.remainder==stringId.toInt(16)%6  }
            }
        }
    }

}
