package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (build/start.sh): Robolectric is the host. It creates the Application from the manifest,
 * starts the launcher activity (or the activity named by -Dstart.activity) by intent, prints the texts each
 * window shows and saves a PNG of each window under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // the host set-up (PhoneHost) routes the code's hosts to the stand-ins; the app's base URLs go there too
        com.selledex.tigerRecorder.pointAtStandIn()
        val named = System.getProperty("start.activity").orEmpty().let { if (it.startsWith("\${")) "" else it }
        val intent = if (named.isNotEmpty()) Intent().setClassName(app, named)
        else app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest: name one, e.g. build/start.sh com.example.SomeActivity")
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val out = File(System.getProperty("build.dir") ?: "target")
        show("activity ${activityClass.name}", activity.window.decorView, File(out, "start-${activityClass.simpleName}.png"))
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEachIndexed { i, dialog ->
            show("dialog ${dialog.javaClass.name}", dialog.window!!.decorView, File(out, "start-${activityClass.simpleName}-dialog$i.png"))
        }
        val next = shadowOf(activity).peekNextStartedActivity()
        if (next != null) println("started next: ${next.component?.className ?: next.action}")
    }

    private fun show(title: String, root: View, png: File) {
        println("== $title")
        printTexts(root)
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   window saved: ${png.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("   " + view.text.toString().replace("\n", "\n   "))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
