/*
 * Decides whether the watermark image must be copied from the assets to external storage: if the
 * cached file exists with the same length, the callback runs at once; otherwise a loading dialog
 * shows while WatermarkTask copies the file on a new thread.
 */
package com.selledex.tigerRecorder.sdk

import android.app.Activity
import android.content.Context
import com.selledex.tigerRecorder.configs.AppConfig
import com.welbetec.customview.LoadingDialog
import java.io.File

/**
 * @ClassName WatermarkUntil
 */
object WatermarkUntil {

    /**
     * 初始化水印
     */
    fun initWatermark(context: Context, block: (() -> Unit)?) {
        //打开文件
        val openAssetInputStream = context.resources.assets.open("hudunNewWatermark.png")
        //获取文件长度
        val apkLength = openAssetInputStream.available().toLong()
        //判断水印文件
        val fileLength = File(AppConfig.appExternalFilesPath + "/hudunNewWatermark.png").length()
        //缓存文件大于0，且长度等于资源文件长度，不用拷贝
        if (fileLength > 0 && fileLength == apkLength) {
            //关闭文件
            openAssetInputStream.close()
            //直接返回
            block?.invoke()
        } else {
            openAssetInputStream.close()
            //拷贝文件
            val loadDialog = LoadingDialog(context as Activity)
            loadDialog.show()
            Thread(WatermarkTask(loadDialog, block)).start()
        }
    }
}
