/*
 * Tests BackupFragment inside BackupHost, which implements BackupListener by recording every
 * delete, edit and refresh it receives. A Backup item points its base path at a cache folder that
 * holds draft.json. The first test covers the empty view, delete with confirmation from the row
 * menu, and a row tap that opens the draft. The second test uploads through the menu and checks
 * that backupStandIn received a zip whose first entry is draft.json. menu() lays the list out by
 * hand and taps a dialog entry by index, so it depends on the order of the menu items.
 */
package com.pelvovik.demo.draft

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.R
import com.pelvovik.api.IShortVideoInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.selledex.tigerRecorder.backupStandIn
import java.io.ByteArrayInputStream
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Stands in for the listener the fragment calls; each callback only records its arguments, so any
 * list change after a delete has to be driven by the test.
 */
class BackupHost : FragmentActivity(), BackupListener {
    val deleted = ArrayList<IShortVideoInfo>()
    val edited = ArrayList<Pair<IShortVideoInfo, Boolean>>()
    var refreshed = 0
    override fun onBackupDelete(info: IShortVideoInfo) { deleted.add(info) }
    override fun onBackupEdit(info: IShortVideoInfo, fromBackup: Boolean) { edited.add(info to fromBackup) }
    override fun onBackupRefresh() { refreshed++ }
}

/**
 * getUBid supplies the "b1" that backupExists is asked about, and getBasePath is the folder the
 * upload test expects to find zipped.
 */
class Backup(private val dir: File) : IShortVideoInfo {
    override fun getId() = 5
    override fun getName() = "trip"
    override fun getCover() = ""
    override fun getCreateTime() = 0L
    override fun getDuration() = 3f
    override fun getDraftSize() = 10L
    override fun getBasePath(): String = dir.path
    override fun getUBid() = "b1"
}

@RunWith(RobolectricTestRunner::class)
class BackupFragmentTest {
    private val host = Robolectric.buildActivity(BackupHost::class.java).setup().get()
    private val fragment = BackupFragment.newInstance().also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }
    /**
     * The draft folder holds a single draft.json containing "{}", so the uploaded zip has one
     * known first entry.
     */
    private val info = Backup(File(RuntimeEnvironment.getApplication().cacheDir, "draft5").apply {
        mkdirs(); File(this, "draft.json").writeText("{}")
    })

    private fun view(id: Int) = fragment.requireView().findViewById<View>(id)

    /**
     * Opens the ivMore menu of row 0 and clicks the child at index option. The list is measured
     * and laid out at 480x800 by hand so row 0 has a holder. Menu items are read as the children
     * of the first child of the latest dialog's content view, and these tests use 0 for delete and
     * 1 for upload.
     */
    private fun menu(option: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val rv = view(R.id.recyclerView) as RecyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivMore).performClick()
        val items = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        items.getChildAt(option).performClick()
    }

    @Test
    fun listDeleteWithConfirmAndOpen() {
        assertEquals(View.VISIBLE, view(R.id.ll_none_backup).visibility)
        // Setting a non-empty list is expected to hide both the empty-state view and the loading
        // view.
        fragment.setBackupList(arrayListOf(info))
        assertEquals(View.GONE, view(R.id.ll_none_backup).visibility)
        assertEquals(View.GONE, view(R.id.rl_loading).visibility)
        assertTrue(fragment.backupExists("b1"))

        menu(0)
        // The delete has to be confirmed, and the positive button leads to onBackupDelete after
        // the looper is idled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<IShortVideoInfo>(info), host.deleted)
        // The host only records the delete, so the test calls onDelete itself; after that the
        // empty-state view shows again.
        fragment.onDelete()
        assertEquals(View.VISIBLE, view(R.id.ll_none_backup).visibility)

        fragment.setBackupList(arrayListOf(info))
        // Tapping the row body, not ivMore, is expected to open the draft with fromBackup set to
        // true.
        shadowOf(Looper.getMainLooper()).idle()
        (view(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(info to true), host.edited)
    }

    @Test
    fun uploadSendsTheDraftFolderToTheBackupServer() {
        // file.media.example: the host set-up routes it to the backup stand-in
        val before = backupStandIn.backups().size
        // The count is taken before the upload so the check stays relative to backups that already
        // exist.
        fragment.setBackupList(arrayListOf(info))
        menu(1)
        val end = System.currentTimeMillis() + 5000
        // The upload completes asynchronously, so this loop idles the main looper until any toast
        // appears or 5000 ms pass.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(host.getString(R.string.vemultitrack_backup_done), ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, backupStandIn.backups().size)
        // Takes the last value in the map as the newest upload and reads its first zip entry.
        val zip = ZipInputStream(ByteArrayInputStream(backupStandIn.backups().values.last()))
        assertEquals("draft.json", zip.nextEntry!!.name)
    }
}
