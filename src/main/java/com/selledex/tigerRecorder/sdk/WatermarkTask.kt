/*
 * Copies the bundled watermark image into the app's external files folder on a background thread,
 * then returns to the main thread to close the loading dialog and run the optional callback.
 */
package com.selledex.tigerRecorder.sdk

import android.os.Handler
import android.os.Looper
import com.selledex.tigerRecorder.configs.AppConfig
import com.welbetec.customview.LoadingDialog
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

/**
 * @ClassName WatermarkTask
 * @Description 拷贝文件
 */
internal class WatermarkTask(private val dialog: LoadingDialog, private val block: (() -> Unit)?) :
    Runnable {
    override fun run() {
        val byteArrayOutputStream = ByteArrayOutputStream()
        //缓存文件
        val fileOutputStream =
            FileOutputStream(AppConfig.appExternalFilesPath + "/hudunNewWatermark.png")
        try {
            var ch: Int
            //读取资源文件
            val fileInputStream = WatermarkUntil.javaClass.getResourceAsStream("/assets/hudunNewWatermark.png")
            fileInputStream!!.use { input ->
                while (input.read().also { ch = it } != -1) {
                    byteArrayOutputStream.write(ch)
                }
            }
            //写入文件
            fileOutputStream.write(byteArrayOutputStream.toByteArray())
            // The dialog and callback are posted to the main looper because run executes on a
            // worker thread, and dialogs are dismissed on the UI thread.
            Handler(Looper.getMainLooper()).post {
                dialog.dismiss()
                block?.invoke()
            }
        } catch (e: Exception) {
            // Failures are logged and the dialog closes; block is not called.
            e.printStackTrace()
            Handler(Looper.getMainLooper()).post { dialog.dismiss() }
        } finally {
            //关闭输出流
            byteArrayOutputStream.close()
            //关闭文件流
            fileOutputStream.close()
        }
    }

}
