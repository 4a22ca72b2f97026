/*
 * Checks the shared app framework under Robolectric: the base activity's setup order, the
 * permission helper's request, denial and cleanup paths, file copy and unzip, text formatting, the
 * activity registry, and two custom views. Permission results are fed in by calling
 * onRequestPermissionsResult directly with request code 123, and the effects are read back through
 * the listener callbacks, dialogs and started activities. File tests work in a fresh temporary
 * folder, and view tests measure and lay out by hand to read the computed positions.
 */
package com.welbetec

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.welbetec.customview.CircleLayout
import com.welbetec.customview.CommItemView
import com.welbetec.framekt.base.ActivityManager
import com.welbetec.framekt.base.BaseVMActivity
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.FormatUtil
import com.welbetec.framekt.util.PermissionObserverAdapter
import com.welbetec.framekt.util.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(org.robolectric.RobolectricTestRunner::class)
class FrameworkTest {

    /**
     * With data binding off and no view model, the screen only records which setup hooks run.
     */
    class PlainScreen : BaseVMActivity<ViewModel, ViewDataBinding>(useDataBinding = false) {
        val calls = ArrayList<String>()
        override fun getLayoutId(): Int = com.welbetec.customview.R.layout.comm_item_view
        override fun createViewModel(): ViewModel? = null
        override fun initListeners() { calls.add("listeners") }
        override fun initView(savedInstanceState: Bundle?) { calls.add("view") }
        override fun afterInitView(savedInstanceState: Bundle?) { calls.add("after") }
    }

    @Test
    fun baseScreenSetsContentThenRunsHooksInOrder() {
        val screen = Robolectric.buildActivity(PlainScreen::class.java).setup().get()
        // The base class sets the layout as content and then calls the hooks in this order; it
        // also sets the light status bar flag.
        assertEquals(listOf("listeners", "view", "after"), screen.calls)
        assertTrue(screen.findViewById<View>(com.welbetec.customview.R.id.item_title) != null)
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, screen.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Test
    fun permissionsAlreadyHeldAreGrantedWithoutAsking() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The permission is already held, so the granted callback runs at once and no system
        // request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var granted = false
        PermissionUtils.setOnPermissionsListener(activity, PermissionObserverAdapter().apply { onGrantedCallback = { granted = true } })
            .requestPermissions(activity, arrayOf(Manifest.permission.CAMERA))
        assertTrue(granted)
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun permissionDeniedForGoodShowsTheSettingsExplanationOnce() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        var result: Map<String, Int>? = null
        PermissionUtils.setOnPermissionsListener(activity, PermissionObserverAdapter().apply { onResultCallback = { result = it } })
            .requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO))
        // The helper asks with request code 123, and results must be passed back with that same
        // code.
        assertEquals(123, shadowOf(activity).lastRequestedPermission.requestCode)
        PermissionUtils.onRequestPermissionsResult(activity, 123, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        // The first denial shows an explanation dialog and reports each permission with its
        // result.
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertEquals(mapOf(Manifest.permission.RECORD_AUDIO to PackageManager.PERMISSION_DENIED), result)
        // the second time goes straight to the app's settings page
        PermissionUtils.onRequestPermissionsResult(activity, 123, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /**
     * The second request, made while the first prompt is still open, is denied at once; a result
     * with empty arrays, as when a prompt is cut short, is also reported as denied.
     */
    @Test
    fun aSecondRequestWhileThePromptIsOpenAndAnInterruptedPromptAreDenied() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = ArrayList<String>()
        PermissionUtils.setOnPermissionsListener(activity, PermissionObserverAdapter().apply {
            onGrantedCallback = { events.add("granted") }
            onDeniedCallback = { events.add("denied") }
        })
        PermissionUtils.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA))
        PermissionUtils.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA))
        assertEquals(listOf("denied"), events)
        PermissionUtils.onRequestPermissionsResult(activity, 123, arrayOf(), intArrayOf())
        assertEquals(listOf("denied", "denied"), events)
    }

    @Test
    fun aDestroyedScreensPermissionListenerIsLetGo() {
        val screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        PermissionUtils.setOnPermissionsListener(screen.get(), PermissionObserverAdapter())
        // Listeners are stored in a static map keyed by the activity's toString. The test reads
        // that private field by reflection to confirm the entry is removed on destroy.
        val key = screen.get().toString()
        screen.destroy()
        val observers = PermissionUtils::class.java.getDeclaredField("observers").apply { isAccessible = true }.get(null) as Map<*, *>
        assertFalse(observers.containsKey(key))
    }

    @Test
    fun copiesAreNumberedAndUnzipFillsTheReturnedFolder() {
        val dir = Files.createTempDirectory("fileops").toFile()
        val original = File(dir, "a.mp4").apply { writeText("video") }
        val copies = ArrayList<String>()
        // Each copy takes the next free number before the extension, so an edited a(2).mp4 is kept
        // and the next copy becomes a(3).mp4.
        assertTrue(FileUtil.copyFile(original.path) { copies.add(File(it).name) })
        assertTrue(FileUtil.copyFile(original.path) { copies.add(File(it).name) })
        assertEquals(listOf("a(1).mp4", "a(2).mp4"), copies)
        File(dir, "a(2).mp4").writeText("edited copy")
        assertTrue(FileUtil.copyFile(original.path) { copies.add(File(it).name) })
        assertEquals("a(3).mp4", copies.last())
        assertEquals("edited copy", File(dir, "a(2).mp4").readText())
        val dotted = File(dir, "clip.final.mp4").apply { writeText("video") }
        // Only the last dot starts the extension, so clip.final.mp4 becomes clip.final(1).mp4.
        assertTrue(FileUtil.copyFile(dotted.path) { copies.add(File(it).name) })
        assertEquals("clip.final(1).mp4", copies.last())

        val zip = File(dir, "pack.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("x.txt")); it.write("hi".toByteArray()) }
        // unzip returns the folder it extracted into.
        val out = FileUtil.unzip(zip, dir.path)
        assertEquals("hi", File(out, "x.txt").readText())

        val evil = File(dir, "evil.zip")
        ZipOutputStream(evil.outputStream()).use { it.putNextEntry(ZipEntry("../../escape.txt")); it.write("x".toByteArray()) }
        // An entry whose name climbs out with ../ may make unzip throw; either way nothing may be
        // written outside the target folder.
        try { FileUtil.unzip(evil, dir.path) } catch (expected: Exception) { }
        assertFalse(File(dir.parentFile, "escape.txt").exists())
    }

    @Test
    fun formatsTimesSizesAndPhones() {
        assertEquals("今天", FormatUtil.formatDate(System.currentTimeMillis()))
        // 90061000 ms is 25 h (90000000 ms) plus 61 s, so hours are not wrapped at 24.
        assertEquals("25:01:01", FormatUtil.formatHms(90061000))
        assertEquals("01:05", FormatUtil.formatDuration(65000))
        // 1536 bytes is 1.5 KB but shows as 1KB, while megabytes keep two decimals: 1572864 bytes
        // is 1.50MB.
        assertEquals("1KB", FormatUtil.formatFileSize(1536))
        assertEquals("1.50MB", FormatUtil.formatFileSize(1572864))
        // The first 3 and last 4 digits stay, and the middle 4 are masked.
        assertEquals("138****5678", FormatUtil.maskPhone("13812345678"))
    }

    @Test
    fun registryKnowsTheTopActivityAndFinishesAll() {
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        val second = Robolectric.buildActivity(PlainScreen::class.java).setup().get()
        // The activity added last is the top one and is the one found by its class; finishAll
        // marks both as finishing.
        ActivityManager.instance.addActivity(first)
        ActivityManager.instance.addActivity(second)
        assertSame(second, ActivityManager.instance.getTopActivity())
        assertSame(second, ActivityManager.instance.findActivity(PlainScreen::class.java))
        ActivityManager.instance.finishAllActivities()
        assertTrue(first.isFinishing && second.isFinishing)
    }

    @Test
    fun circleMenuLaysChildrenOnAHalfCircle() {
        val context = RuntimeEnvironment.getApplication()
        val menu = CircleLayout(context)
        repeat(3) { menu.addView(View(context), ViewGroup.LayoutParams(100, 100)) }
        // In a 1000 by 600 box with three 100 px children, the middle child is centred at x 500
        // and y 300, and the first child's centre is 250 px above that mid-height.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1000, 600)
        val middle = menu.getChildAt(1)
        assertEquals(750 - 250, (middle.left + middle.right) / 2)
        assertEquals(300, (middle.top + middle.bottom) / 2)
        assertEquals(300 - 250, (menu.getChildAt(0).top + menu.getChildAt(0).bottom) / 2)
    }

    @Test
    fun settingsRowShowsItsAttributes() {
        // Title, right text and the new-badge flag come from attributes; setItem_right replaces
        // the right text afterwards.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.welbetec.customview.R.attr.title_text, "Settings")
            .addAttribute(com.welbetec.customview.R.attr.right_text, "v1")
            .addAttribute(com.welbetec.customview.R.attr.show_new, "true").build()
        val row = CommItemView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals("Settings", row.title_text.text.toString())
        assertEquals("v1", row.requireViewById<TextView>(com.welbetec.customview.R.id.item_right).text.toString())
        assertEquals(View.VISIBLE, row.requireViewById<View>(com.welbetec.customview.R.id.view_new).visibility)
        row.setItem_right("1.2")
        assertEquals("1.2", row.requireViewById<TextView>(com.welbetec.customview.R.id.item_right).text.toString())
        // The divider was not set in the attributes, so it stays hidden.
        assertEquals(View.GONE, row.requireViewById<View>(com.welbetec.customview.R.id.cut_off_rule).visibility)
    }
}
