/*
 * Drives two screens under Robolectric. In the first, WXEntryActivity acts as the WeChat callback
 * that hands a login code onto the event bus and then finishes. In the second, the compliance
 * pages are checked with HEAD requests and the user agreement opens a bundled asset page. Each
 * test assigns MyApplication.wxApi before building WXEntryActivity.
 */
package com.selledex.tigerRecorder

import android.content.Intent
import com.garsalix.posterdesign.app.webapi.IComplianceCheckService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selledex.tigerRecorder.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun wxCallbackPassesLoginCodeAndCloses() {
        MyApplication.wxApi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "app", true)
        val codes = ArrayList<Any>()
        // Subscribed before the activity is built, so a code posted while it starts is not missed.
        LiveEventBus.get<Any>("WeChatLiveBusLoginCode").observeForever { codes.add(it) }
        // The extras form a WeChat auth response of type 1 with ERR_OK and code c-1; the activity
        // must pass on exactly that code and finish.
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java)
            .putExtra("wx_resp_type", 1).putExtra("wx_resp_errcode", BaseResp.ErrCode.ERR_OK).putExtra("wx_resp_code", "c-1")
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get()
        waitFor { codes.isNotEmpty() }
        assertEquals(listOf<Any>("c-1"), codes)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun compliancePagesFallBackToBundledPageWhenUnreachable() {
        val mock = MockWebServer()
        // The first queued reply answers the agreement check with 200 and the second answers the
        // privacy check with 404, in call order.
        mock.enqueue(MockResponse().setResponseCode(200))
        mock.enqueue(MockResponse().setResponseCode(404))
        val service = IComplianceCheckService.complianceCheckService
        assertTrue(runBlocking { service.checkUserAgreement(mock.url("/a.html").toString()) }.isSuccessful)
        assertFalse(runBlocking { service.checkPrivacy(mock.url("/p.html").toString()) }.isSuccessful)
        // The checks use HEAD, so only the status is probed and no page body is fetched.
        assertEquals("HEAD", mock.takeRequest().method)
        mock.shutdown()

        MyApplication.wxApi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "app", true)
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // The agreement host is not reached in this set-up, so WebActivity must open on the
        // bundled agreement.html with the agreement title.
        activity.showUserAgreement(activity)
        // The start can come only after the check ends, so the test waits until one is recorded.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.selledex.tigerRecorder.ui.WebActivity", started.component!!.className)
        assertEquals("file:///android_asset/agreement.html", started.getStringExtra("url"))
        assertEquals(activity.getString(R.string.user_agreement), started.getStringExtra("web_title"))
    }
}
