/*
 * Exercises the app's remote calls (request signing, error text, the four sign-in routes, profile
 * refresh, time sync, payment, AI drawing, screen-cast binding and the cloud activity) against the
 * standIn server under Robolectric. Each test starts a view model or repository call and then
 * polls its LiveData, a flag or the event bus with waitFor. waitFor drives the main looper until
 * the condition holds or 15 s pass. Session state is shared through UserLiveData and
 * GetLocalParam, so tests that need a logged-in user call signIn first.
 */
package com.selledex.tigerRecorder

import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserBaseData
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.repository.remote.LoginRemoteRepository
import com.selledex.tigerRecorder.viewmodel.AidrawViewModel
import com.selledex.tigerRecorder.viewmodel.LoginViewModel
import com.selledex.tigerRecorder.viewmodel.MainViewModel
import com.selledex.tigerRecorder.viewmodel.OpenVIPViewModel
import com.selledex.tigerRecorder.viewmodel.PushScreenViewModel
import com.selledex.tigerRecorder.viewmodel.fragment.MyPageViewModel
import com.selledex.tigerRecorder.viewmodel.fragment.RecordingScreenViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.welbetec.framekt.network.ResultKT
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteJobsTest {

    @Before
    fun setUp() = pointAtStandIn()

    /**
     * Casts straight to Success once a value arrives, so a refused login fails the test with a
     * cast error rather than a timeout.
     */
    private fun LoginViewModel.awaitLogin(): UserInfo {
        waitFor { loginResult.value != null }
        return (loginResult.value as ResultKT.Success).data
    }

    @Test
    fun requestSigningAddsCommonFieldsSignAndHeaders() {
        val mock = MockWebServer()
        // The single queued reply carries code 10000, and the assertion below expects the
        // repository to report it as Success.
        mock.enqueue(MockResponse().setBody("{\"code\":10000,\"message\":\"ok\",\"appid\":\"a\"}"))
        AppConfig.setAppBaseUrl(mock.url("/").toString())
        val result = runBlocking { LoginRemoteRepository().requestLoginWeChatAppId() }
        assertTrue(result is ResultKT.Success)
        val request = mock.takeRequest()
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // Sorting the key set makes the check ignore the order in which the client writes the four
        // fields.
        assertEquals(listOf("datasign", "deviceid", "productinfo", "timestamp"), body.keySet().sorted())
        // Only the sign's length of 32 characters is checked, not its content.
        assertEquals(32, body["datasign"].asString.length)
        // X-Domain holds the host and port of the server actually called, here the mock's.
        assertEquals("${mock.hostName}:${mock.port}", request.getHeader("X-Domain"))
        assertEquals("official", request.getHeader("X-Channel"))
        mock.shutdown()
    }

    @Test
    fun errorTextMapsServerCodesAndFailures() {
        val vm = LoginViewModel()
        vm.phone_number.set("13900000001")
        vm.sms_number.set("000000x")
        vm.safPhoneLogin()
        waitFor { vm.loginResult.value != null }
        val error = vm.loginResult.value as ResultKT.Error
        assertEquals(18017, error.code)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_message_18017), error.message)

        AppConfig.setAppBaseUrl("http://127.0.0.1:9/")
        val offline = runBlocking { LoginRemoteRepository().requestLoginWeChatAppId() } as ResultKT.Error
        assertEquals(RuntimeEnvironment.getApplication().getString(com.welbetec.framekt.R.string.network_error_connect), offline.message)
    }

    @Test
    fun phoneLoginWithPictureAndSmsCodes() {
        val vm = LoginViewModel()
        // The picture code comes first because the SMS request is checked against it, and
        // standIn.lastImageCode returns the code of the image it served last.
        vm.getPictureVerification()
        waitFor { vm.pictureVerificationResult.value != null }
        val picture = (vm.pictureVerificationResult.value as ResultKT.Success).data.message
        assertTrue(picture.startsWith("iVBOR"))
        vm.phone_number.set("13800000000")
        vm.picture_number.set(standIn.lastImageCode())
        vm.requestSmsVerification()
        waitFor { vm.smsVerificationResult.value != null }
        assertTrue(vm.smsVerificationResult.value is ResultKT.Success)
        vm.sms_number.set(standIn.sentSmsCode("13800000000"))
        vm.phoneLogin()
        val user = vm.awaitLogin()
        assertEquals("13800000000", user.username)
        assertFalse(user.isUserVip)
        // A phone login stores loginType 0 and keeps the phone number locally.
        assertEquals(0, GetLocalParam.loginType)
        assertEquals("13800000000", GetLocalParam.loginPhone)
    }

    @Test
    fun oneKeyLogin() {
        val vm = LoginViewModel()
        vm.oneKeyLogin("carrier-token")
        assertTrue(vm.awaitLogin().isLogin)
        // One-key login stores loginType 3.
        assertEquals(3, GetLocalParam.loginType)
    }

    @Test
    fun qqLoginKeepsLocalNameAndHead() {
        val vm = LoginViewModel()
        // The nickname and head URL passed in are stored locally; a QQ login stores loginType 2.
        vm.qqLogin("openid-1", "Nick", "http://127.0.0.1/head.png")
        assertEquals("Nick", vm.awaitLogin().nickname)
        assertEquals(2, GetLocalParam.loginType)
        assertEquals("Nick", GetLocalParam.userNickName)
    }

    @Test
    fun weChatLoginTakesCodeFromBus() {
        val vm = LoginViewModel()
        vm.weChatLogin()
        waitFor {
            LiveEventBus.get<Any>("WeChatLiveBusLoginCode").post("wx-code-1")
            vm.loginResult.value != null
        }
        assertEquals("wx_wx-code-1", (vm.loginResult.value as ResultKT.Success).data.username)
        assertEquals(1, GetLocalParam.loginType)
    }

    /**
     * Logs in through QQ and publishes the user in UserLiveData, so later view models start from a
     * logged-in user.
     */
    private fun signIn(): UserInfo {
        val vm = LoginViewModel()
        vm.qqLogin("openid-2", "Q", "")
        return vm.awaitLogin().also { UserLiveData.instance.value = it }
    }

    @Test
    fun userRefreshReloadsProfileAndBaseInfo() {
        val user = signIn()
        // Keeps the real token but a stale name, so only a fresh profile fetch can restore the
        // username.
        UserLiveData.instance.value = UserInfo().apply { usertoken = user.usertoken; username = "stale" }
        var done = false
        MyPageViewModel().refreshUser { done = true }
        waitFor { done }
        assertEquals(user.username, UserLiveData.instance.value.username)
        assertEquals(user.username, GetLocalParam.userInfo.username)
        assertEquals("", UserBaseData.instance.value.birthday)
        // A refused refresh calls back too, so the my tab's spinner stops.
        UserLiveData.instance.value = UserInfo().apply { usertoken = "unknown" }
        done = false
        MyPageViewModel().refreshUser { done = true }
        waitFor { done }
    }

    @Test
    fun timeSyncStoresServerOffset() {
        GetLocalParam.timeDifference = 5000
        MainViewModel()
        waitFor { abs(GetLocalParam.timeDifference) < 5 }
    }

    @Test
    fun sdkInitSetsSignInApis() {
        // initSdks sets up the QQ and WeChat APIs on MyApplication; the QQ app id is read from the
        // app's configuration.
        MainViewModel().initSdks(RuntimeEnvironment.getApplication() as MyApplication)
        assertEquals("YOUR_QQ_APP_ID", MyApplication.tencent.appId)
        assertFalse(MyApplication.wxApi.sendReq(SendAuth.Req()))
    }

    @Test
    fun vipPayOrderStaysUnpaid() {
        signIn()
        val vm = OpenVIPViewModel()
        // An order is created but never paid, so the later state query ends in an Error with the
        // server's message and VIP stays off.
        vm.payAliPay()
        waitFor { vm.aliPayResult.value != null }
        assertTrue(vm.aliPayResult.value!!.orderno.isNotEmpty())
        vm.requestPayState("1")
        waitFor { vm.payResult.value != null }
        assertEquals("支付失败", (vm.payResult.value as ResultKT.Error).message)
        assertFalse(UserLiveData.instance.value.isUserVip)
    }

    @Test
    fun aiDrawPostsSuccessWithImage() {
        val events = ArrayList<Any>()
        // Subscribes before loadTemplate so the success event on RecorderCode cannot be missed.
        LiveEventBus.get<Any>("RecorderCode").observeForever { events.add(it) }
        val vm = AidrawViewModel()
        vm.loadTemplate("a red kite")
        waitFor { events.isNotEmpty() }
        assertEquals(LiveDataBusEntity.AI_DRAW_SUCCESS, events[0])
        assertTrue(vm.aidrawJson!!.startsWith(standIn.baseUrl() + "/aidraw/"))
        assertFalse(vm.isLoading)
    }

    @Test
    fun pushScreenBindResolvesPushUrl() {
        signIn()
        // The screen-cast host is named by the code (plain http); the host set-up routes it to the stand-in.
        val vm = PushScreenViewModel()
        // Binding a QR id yields an rtmp push URL that ends in that id.
        vm.bindUuid("qr-1")
        waitFor { vm.bindResult.value != null }
        assertEquals("rtmp://127.0.0.1/live/qr-1", (vm.bindResult.value as ResultKT.Success).data)
    }

    @Test
    fun cloudActivityLoadsFromAssetsHost() {
        // The campaign host is named by the code (https); the host set-up routes it to the stand-in.
        val vm = RecordingScreenViewModel()
        // A successful fetch shares one object with MyApplication.cloudActivity and leaves
        // retryCount at 0, so no retry was needed.
        vm.fetchCloudActivity()
        waitFor { vm.cloudActivityData.value != null }
        assertTrue(MyApplication.cloudActivity === vm.cloudActivityData.value)
        assertEquals(0, vm.retryCount)
    }
}
