/*
 * Drives the my tab of MainActivity under Robolectric. Setup signs out the shared user, builds the
 * activity, taps the tab and keeps the fragment's root view. Each test then pushes a UserInfo into
 * UserLiveData, runs the main looper so the page's observers apply it, and checks the page's views
 * or the intents a tap starts. UserLiveData is one process-wide instance, so setup and teardown
 * both reset it to an empty UserInfo. That keeps one test's user from reaching the next.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.ui.MainActivity
import com.selledex.tigerRecorder.ui.WebActivity
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The my tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MyPageTest {

    /**
     * Read through a getter on each access, so it always returns the application of the running
     * Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var page: View

    @Before
    fun openMyTab() {
        // Set before the activity is built, so the page first renders for an empty, signed-out
        // user.
        UserLiveData.instance.value = UserInfo()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().mBinding.myLayout.performClick()
        // Idling lets the fragment work queued by the tab tap run, so the fragment exists under
        // its tag before the lookup below; `!!` fails setup if it does not.
        ShadowLooper.idleMainLooper()
        page = controller.get().supportFragmentManager.findFragmentByTag("myPageFragment")!!.requireView()
        // Drains every activity already started by the launch and the tab switch, so
        // `nextStartedActivity` in a test returns only what that test's taps started. The sequence
        // ends at the first null.
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        UserLiveData.instance.value = UserInfo()
    }

    /**
     * Builds a signed-in user with uid 4321. `vipEnd` is in epoch seconds, matching
     * `currentTimeMillis() / 1000` in the tests; the default 0 gives no membership time.
     */
    private fun user(name: String, vipEnd: Long = 0) = UserInfo().apply {
        uid = 4321; usertoken = "t"; username = name; vipTimeLong = vipEnd
    }

    @Test
    fun profileShowsMembershipAndCopiesTheUserId() {
        // The membership ends 86 400 seconds (one day) after now, so the page treats the user as a
        // current member and shows the end time.
        UserLiveData.instance.value = user("u", System.currentTimeMillis() / 1000 + 86_400)
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.vip_already_member), page.findViewById<TextView>(R.id.vip_toast).text)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.vip_time).visibility)
        // Tapping the id copies the uid to the clipboard as text, so the clip holds "4321" from
        // user().
        page.findViewById<View>(R.id.tv_user_id).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("4321", clip.getItemAt(0).text)

        // The same user, with an end one day in the past, is checked on the same page. This shows
        // the page follows later LiveData values and not only the first one.
        UserLiveData.instance.value = user("u", System.currentTimeMillis() / 1000 - 86_400)
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.not_open_vip), page.findViewById<TextView>(R.id.vip_toast).text)
        assertEquals(View.GONE, page.findViewById<View>(R.id.vip_time).visibility)
    }

    @Test
    fun lifeMemberCardStatesTheStandingInsteadOfAnOffer() {
        // Lifetime is set while `vipTimeLong` stays 0, so the member wording must come from the
        // lifetime flag alone, and the open-VIP button turns invisible.
        UserLiveData.instance.value = user("u").apply { lifetime = 1 }
        ShadowLooper.idleMainLooper()
        assertEquals("终身会员，已永久解锁全部功能", page.findViewById<TextView>(R.id.vip_toast).text.toString())
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.tv_open_vip).visibility)
    }

    @Test
    fun privacySummaryCarriesTheMaskedUserAsBase64() {
        // An eleven-digit name is masked to its first three and last four digits: "13812345678"
        // becomes "138****5678".
        UserLiveData.instance.value = user("13812345678")
        ShadowLooper.idleMainLooper()
        page.findViewById<View>(R.id.civ_privacy_policy).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        val url = web.getStringExtra("url")!!
        // The payload follows "&d=" in the web page's URL as URL-safe Base64; decoding it yields
        // the JSON checked below.
        val json = String(Base64.getUrlDecoder().decode(url.substringAfter("&d=")))
        // The decoded JSON is the failure message, so a mismatch prints the whole payload.
        assertTrue(json, json.contains("138****5678"))
    }

    @Test
    fun shareAndCustomerServiceDialogsHandOnToOtherApps() {
        page.findViewById<View>(R.id.civ_share_friend).performClick()
        // The share dialog's "more" entry hands sharing to the system chooser instead of a fixed
        // app.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_more).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in `EXTRA_INTENT`; its text must end with the
        // share page path.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share/app_lupin_share/#/"))

        page.findViewById<View>(R.id.civ_contact_service).performClick()
        // The phone entry starts `ACTION_DIAL`, which opens the dialer with the number filled in
        // rather than placing the call.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_phone).performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
    }
}
