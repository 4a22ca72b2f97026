/*
 * Checks the VIP cashier, the retain offers and the login, AI drawing, rating and permission
 * screens under Robolectric. Before each test the user is reset to an empty UserInfo and
 * MyApplication.ready to false, so screens start signed out and the cashier test can see ready
 * flip to true. Tests click views or call screen methods, then read the shadow application's next
 * started activity, the shown dialogs, the latest toast or popup window, or settings in
 * GetLocalParam. Dialog lookups skip any LoadingDialog, so they check the last other dialog shown.
 */
package com.selledex.tigerRecorder.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.ToolsDispenseEnum
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.ui.view.AidrawTestDialog
import com.selledex.tigerRecorder.ui.view.RetainVipDialog
import com.selledex.tigerRecorder.ui.view.ScoreDialog
import com.selledex.tigerRecorder.util.ProjectUtil
import com.selledex.tigerRecorder.waitFor
import com.tencent.tauth.Tencent
import com.welbetec.customview.LoadingDialog
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipLoginScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        UserLiveData.instance.value = UserInfo()
        MyApplication.ready = false
    }

    @Test
    fun openVipSendsSignedOutUserToLoginAndOffersRetainOnClose() {
        val activity = Robolectric.buildActivity(OpenVIPActivity::class.java).setup().get()
        // Tapping open while signed out must go to OneKeyLoginActivity and set ready, which the
        // reset above left false.
        activity.findViewById<View>(R.id.tv_open_vip).performClick()
        assertEquals(OneKeyLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(MyApplication.ready)
        // finish() is held back: the retain dialog shows instead and the activity is not
        // finishing.
        activity.finish()
        assertTrue(ShadowDialog.getShownDialogs().last { it !is LoadingDialog } is RetainVipDialog)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cashierTicksTheLifetimePlanAloneAndItsCloseOffersRetain() {
        val activity = Robolectric.buildActivity(OpenVIPActivity::class.java).setup().get()
        val ticks = listOf(R.id.iv_forever_choose, R.id.iv_year_choose, R.id.iv_month_choose)
        // isShown needs the view and all its parents visible, so only the lifetime tick may be on
        // screen, in the order forever, year, month.
        assertEquals(listOf(true, false, false), ticks.map { activity.findViewById<View>(it).isShown })
        val close = activity.findViewById<View>(R.id.right_image)
        assertTrue(close.isShown)
        close.performClick()
        assertTrue(ShadowDialog.getShownDialogs().last { it !is LoadingDialog } is RetainVipDialog)
    }

    /**
     * Reads windowIsTranslucent from the activity's theme, giving false when the attribute is not
     * set.
     */
    private fun translucent(activity: Activity) =
        activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false)

    @Test
    fun retainCountdownGoesOnFromTheSavedStart() {
        // A start saved one minute ago must make the minutes field read 1, and retainTime must
        // keep that start rather than be reset.
        val start = Date().time - 60_000
        GetLocalParam.retainTime = start
        assertTrue(translucent(Robolectric.buildActivity(RetainVipActivity::class.java).setup().get()))
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<RetainVipDialog>().single()
        val minutes = dialog.findViewById<TextView>(R.id.tv_num2)
        // The field is filled after creation, so the test polls until it has text.
        waitFor { minutes.text.isNotEmpty() }
        assertEquals("1", minutes.text.toString())
        assertEquals(start, GetLocalParam.retainTime)
        // Go-buy while signed out also leads to OneKeyLoginActivity.
        dialog.findViewById<View>(R.id.btn_gobuy).performClick()
        assertEquals(OneKeyLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun phoneLoginRefusesAWrongNumber() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The agreement is ticked first so only the number is judged; 1234567 has seven digits and
        // must bring the mistake toast.
        activity.mBinding.cbAuth.isChecked = true
        activity.mBinding.etNumber.setText("1234567")
        activity.mBinding.btnLogin.performClick()
        assertEquals(activity.getString(R.string.enter_your_mobile_phone_number_mistake), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun qqLoginWaitsForTheAgreement() {
        MyApplication.tencent = Tencent.createInstance("qq-app", app)
        val activity = Robolectric.buildActivity(QQLoginActivity::class.java).setup().get()
        // Tapping before agreeing shows a hint popup, and ticking the box must dismiss it.
        activity.findViewById<View>(R.id.ll_qq_login).performClick()
        val hint = shadowOf(app).latestPopupWindow!!
        assertTrue(hint.isShowing)
        activity.mBinding.cbAuth.isChecked = true
        assertFalse(hint.isShowing)
        activity.findViewById<View>(R.id.ll_qq_login).performClick()
        // The second tap, now with agreement, must not queue any activity on the application.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aiDrawWithoutFreeDrawsOffersVip() {
        // Today's date with zero free draws left means no renewal, so sending must lead to the VIP
        // offer.
        GetLocalParam.aidrawRetainTime = ProjectUtil.formatDate(Date().time)
        GetLocalParam.aidrawRestFreeTimes = 0
        val controller = Robolectric.buildActivity(AidrawActivity::class.java).setup()
        val activity = controller.get()
        activity.sendQuestion("画一只猫")
        val dialog = ShadowDialog.getLatestDialog() as AidrawTestDialog
        dialog.findViewById<View>(R.id.submit).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OpenVIPActivity::class.java.name, next.component!!.className)
        assertEquals("AI绘图_发送", next.getStringExtra("hd_name"))
        dialog.dismiss()
        controller.destroy()
    }

    @Test
    fun aiDrawQuotaIsRenewedOnANewDay() {
        // A stored day long past with zero draws left renews the quota on creation, back to 3.
        GetLocalParam.aidrawRetainTime = "2000-01-01"
        GetLocalParam.aidrawRestFreeTimes = 0
        Robolectric.buildActivity(AidrawActivity::class.java).setup().destroy()
        assertEquals(3, GetLocalParam.aidrawRestFreeTimes)
    }

    @Test
    fun scoreOpensTheMarketPage() {
        // A plain Activity hosts the dialog, so only ScoreDialog's own behaviour is tested.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val dialog = ScoreDialog(activity)
        dialog.show()
        dialog.findViewById<View>(R.id.goscore).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        // The market link is built from the host's package name.
        assertEquals("market://details?id=" + activity.packageName, next.dataString)
        controller.destroy()
    }

    @Test
    fun authManageShowsWhatIsAllowed() {
        // Only CAMERA is granted, so the first row must read allowed while the third still reads
        // open_it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(AuthManageActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.allowed), activity.mBinding.tvAuthOneAuth.text.toString())
        assertEquals(activity.getString(R.string.open_it), activity.mBinding.tvAuthThreeAuth.text.toString())
    }

    @Test
    fun authorityMindShowsTheMissingOverlayRow() {
        val activity = Robolectric.buildActivity(AuthorityMindActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.mBinding.rlFloatWindow.visibility)
        assertEquals(View.GONE, activity.mBinding.rlFloatWindowNotUse.visibility)
    }

    @Test
    fun authDialogHandsCameraOnToTheDispatcher() {
        // With isCamera true, the open button must forward to ToolsDispenseActivity with CAMERA as
        // the tool and the camera permission in param_permission.
        val intent = Intent(app, AuthDialogActivity::class.java).putExtra("isCamera", true)
        val controller = Robolectric.buildActivity(AuthDialogActivity::class.java, intent).setup()
        // The screen must use a translucent theme, checked through the same helper as the retain
        // screen.
        assertTrue(translucent(controller.get()))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_open).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ToolsDispenseActivity::class.java.name, next.component!!.className)
        assertEquals(ToolsDispenseEnum.CAMERA, next.getSerializableExtra("param_tools"))
        assertTrue(next.getStringArrayExtra("param_permission")!!.contains(Manifest.permission.CAMERA))
        controller.destroy()
    }
}
