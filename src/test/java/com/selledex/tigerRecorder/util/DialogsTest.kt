/*
 * Opens each ShowDialog helper and the recorder dialogs on a bare AppCompatActivity, taps their
 * views, and records in `calls`, in order, which callbacks ran. Each test can then assert both
 * that the right callback ran and that the others did not. Several dialogs write straight into
 * GetLocalParam, so the record entity and user are captured when the test instance is built and
 * restored after each test. latest() reads ShadowDialog's record of the last shown dialog, so
 * tests call it right after the call that shows one.
 */
package com.selledex.tigerRecorder.util

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.AuthorityEntity.AuthorityName
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.ui.FreeTestActivity
import com.selledex.tigerRecorder.ui.view.RecorderEffectDialog
import com.selledex.tigerRecorder.ui.view.RecorderParamDialog
import com.selledex.tigerRecorder.ui.view.ResourceMenuDialog
import com.selledex.tigerRecorder.view.SlideTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The app's dialogs, opened as their callers open them: a tap on their views reaches the caller's callback. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private lateinit var controller: ActivityController<AppCompatActivity>
    private val activity get() = controller.get()
    private val calls = mutableListOf<String>()
    /**
     * Captured at construction, before the test body alters them, and restored in close().
     */
    private val savedEntity = GetLocalParam.recordModelEntity
    private val savedUser = GetLocalParam.userInfo

    @Before
    fun open() {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    @After
    fun close() {
        GetLocalParam.recordModelEntity = savedEntity
        GetLocalParam.userInfo = savedUser
        controller.destroy()
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    /** Lays out a dialog's list so that its rows exist, and taps row [position]. */
    private fun Dialog.tapRow(position: Int): RecyclerView.ViewHolder {
        val list = findViewById<RecyclerView>(R.id.rp_recyclerView)
        ShadowLooper.idleMainLooper()
        return list.findViewHolderForAdapterPosition(position)!!.also { it.itemView.performClick() }
    }

    @Test
    fun confirmParameterStoresTheChosenModeAndUnlockKeepsItOpen() {
        // The callbacks are, in order: full HD, HD, standard, custom and unlock.
        ShowDialog.showFirstConfirmParameter(activity, { calls += "fhd" }, { calls += "hd" }, { calls += "sd" },
            { calls += "custom" }, { calls += "unlock" })
        val dialog = latest()
        // Unlock runs its callback but keeps the dialog open. The standard row runs its callback,
        // closes the dialog and stores mode 2.
        dialog.click(R.id.ll_vip)
        assertTrue(dialog.isShowing)
        dialog.click(R.id.cl_standard_definition)
        assertEquals(listOf("unlock", "sd"), calls)
        assertFalse(dialog.isShowing)
        assertEquals(2, GetLocalParam.recordModelEntity.recordingMode)
    }

    @Test
    fun promptsRunTheTappedSideAndOneButtonPromptHidesTheLeft() {
        // With an empty string before the "ok" label, the prompt hides its left button. The right
        // tap runs only the right callback and closes the prompt.
        val prompt = ShowDialog.showPrompt(activity, "title", "", "ok", { calls += "left" }, { calls += "right" })
        assertEquals(View.GONE, prompt.findViewById<View>(R.id.dialog_tv_left).visibility)
        prompt.click(R.id.dialog_tv_right)
        assertFalse(prompt.isShowing)
        // showVip returns its dialog, so the left tap chains onto it. showVipPrompt's dialog is
        // reached through latest().
        ShowDialog.showVip(activity, "vip", "later", "open", { calls += "vipLeft" }, { calls += "vipRight" }).click(R.id.dialog_tv_left)
        ShowDialog.showVipPrompt(activity, "t", "body", "no", "yes", { calls += "no" }, { calls += "yes" })
        latest().click(R.id.tv_right)
        assertEquals(listOf("right", "vipLeft", "yes"), calls)
    }

    @Test
    fun renameOffersTheBaseNameAndAnEmptyNameKeepsConfirmDisabled() {
        ShowDialog.fileRename(activity, "clip.part.mp4") { calls += it }
        val dialog = latest()
        val name = dialog.findViewById<EditText>(R.id.et_rename)
        val confirm = dialog.findViewById<TextView>(R.id.tv_right)
        // For "clip.part.mp4" the offered name is "clip": the text before the first dot, not the
        // last.
        assertEquals("clip", name.text.toString())
        // Clearing empties the field, disables confirm and shows the hint. Typing a name
        // re-enables confirm, which passes "holiday" exactly as typed and closes.
        dialog.click(R.id.iv_clear)
        assertEquals("", name.text.toString())
        assertFalse(confirm.isEnabled)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_hint).visibility)
        name.setText("holiday")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertEquals(listOf("holiday"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun freeTrialShowsTheRestAndClosingLeavesNoEmptyScreen() {
        // One free use is shown as "1". Closing the dialog finishes the trial activity so no blank
        // screen is left behind it.
        GetLocalParam.restFreeTimes = 1
        val trial = Robolectric.buildActivity(FreeTestActivity::class.java).setup()
        val dialog = latest()
        assertEquals("1", dialog.findViewById<TextView>(R.id.tv_num).text.toString())
        dialog.click(R.id.iv_close)
        assertTrue(trial.get().isFinishing)
        trial.destroy()
    }

    @Test
    fun exportUpsellLeadsToVipAndItsCloseOnlyCloses() {
        ShowDialog.showExportDialog(activity) { calls += "export" }
        val export = latest()
        // The open button runs the export callback and closes. The close button on a second dialog
        // closes it without adding to `calls`.
        export.click(R.id.iv_open)
        assertEquals(listOf("export"), calls)
        assertFalse(export.isShowing)
        ShowDialog.showExportDialog(activity) { calls += "export" }
        latest().click(R.id.iv_close)
        assertFalse(latest().isShowing)
        assertEquals(listOf("export"), calls)
    }

    @Test
    fun authorityShowsOnlyTheMissingPermissionsAndOpenRequests() {
        // The entry flagged true (camera) has its row hidden. The one flagged false (storage) is
        // shown with its own description text.
        val list = arrayListOf(AuthorityEntity(AuthorityName.CAMERA, true, "camera"),
            AuthorityEntity(AuthorityName.EXTERNAL_STORAGE, false, "storage"))
        ShowDialog.showAuthority(activity, false, false, list) { calls += "open" }
        val dialog = latest()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.rl_photo).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rl_camera).visibility)
        assertEquals("storage", dialog.findViewById<TextView>(R.id.tv_allow_photo_content).text.toString())
        dialog.click(R.id.tv_open)
        assertEquals(listOf("open"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun customParameterConfirmStoresTheSlidersInCustomMode() {
        // Starting from mode 1 and frameRate 0 makes both changes visible: slider location 2
        // becomes frameRate 2, and the mode switches to 3.
        GetLocalParam.recordModelEntity = RecordModelEntity().apply { recordingMode = 1; frameRate = 0 }
        ShowDialog.showFirstCustomParameter(activity, { calls += "back" }, { calls += "confirm" })
        val dialog = latest()
        // Idling lets the dialog finish setting up before the slider is moved.
        ShadowLooper.idleMainLooper()
        dialog.findViewById<SlideTab>(R.id.st_fps).setSelectLocation(2)
        dialog.click(R.id.tv_confirm)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("confirm"), calls)
        assertEquals(2, GetLocalParam.recordModelEntity.frameRate)
        assertEquals(3, GetLocalParam.recordModelEntity.recordingMode)
    }

    @Test
    fun deleteRunsOnlyOnDelete() {
        ShowDialog.deletesVideoPicture(activity, "delete?", { calls += "cancel" }) { calls += "delete" }
        val dialog = latest()
        assertEquals("delete?", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.click(R.id.tv_delete)
        assertEquals(listOf("delete"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun exportSizeReportsTheTappedShortEdge() {
        // The dialog is returned unshown and shown here. Tapping 720p reports the short edge 720
        // and closes it.
        val dialog = ShowDialog.showExportVideoSizeDialog(activity, object : ShowDialog.ExportVideoSizeListener {
            override fun onSure(minWH: Int) { calls += "$minWH" }
        })
        assertFalse(dialog.isShowing)
        dialog.show()
        dialog.click(R.id.tv720p)
        assertEquals(listOf("720"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun recorderDialogsMarkTheCurrentRowBadgeVipRowsAndReportTheTap() {
        // An empty, signed-out user, so VIP rows carry their badge.
        GetLocalParam.userInfo = UserInfo()
        // Row 1 starts as current. Tapping row 2 reports "2:5", the value at index 2 of
        // `countdownList`; tapping row 1 then reports "1:3". Row 1 ends checked and the row 2
        // holder unchecked.
        val countdown = RecorderParamDialog(activity, "countdown", 1, RecordModelEntity.countdownList)
        countdown.show()
        countdown.setClickListener { position, param -> calls += "$position:${param.value}" }
        val row = countdown.tapRow(2)
        assertEquals(View.VISIBLE, countdown.tapRow(1).itemView.findViewById<View>(R.id.iv_check).visibility)
        assertTrue(row.itemView.findViewById<View>(R.id.iv_check).visibility != View.VISIBLE)

        // In the mode list, row 0 shows the VIP badge for this user, and its tap reports "mode0".
        val modes = RecorderEffectDialog(activity, "mode", 1, RecordModelEntity.definitionXGList)
        modes.show()
        modes.setClickListener { position, _ -> calls += "mode$position" }
        assertEquals(View.VISIBLE, modes.tapRow(0).itemView.findViewById<View>(R.id.iv_vip).visibility)
        assertEquals(listOf("2:5", "1:3", "mode0"), calls)
    }

    @Test
    fun resourceMenuBadgesVipActionsAndHandsTheTapOn() {
        GetLocalParam.userInfo = UserInfo()
        val menu = ResourceMenuDialog(activity, false, true)
        menu.setListener(object : ResourceMenuDialog.OnClickResourceMenuDialog {
            override fun onClose() { calls += "close" }
            override fun onEdit() { calls += "edit" }
            override fun onCreateCopy() { calls += "copy" }
            override fun onRename() { calls += "rename" }
            override fun onShare() { calls += "share" }
            override fun onExport() { calls += "export" }
            override fun onDelete() { calls += "delete" }
        })
        menu.show()
        ShadowLooper.idleMainLooper()
        // `compoundDrawables[2]` is the right-hand drawable; the share button must have one for
        // this user.
        assertNotNull(menu.mBinding.shareButton.compoundDrawables[2])
        // Rename runs its callback and closes the menu; showing it again lets delete run, giving
        // "rename" then "delete".
        menu.click(R.id.tv_rename)
        assertFalse(menu.isShowing)
        menu.show()
        menu.click(R.id.tv_delete)
        assertEquals(listOf("rename", "delete"), calls)
    }
}
