package com.selledex.tigerRecorder.configs

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Shares the app's share page to WeChat: scene 0 a friend chat, 1 the moments timeline.
 */
object ShareConfig {
    private const val WECHAT = "com.tencent.mm"

    fun shareToWeChat(context: Context, scene: Int) {
        val target = if (scene == 1) "com.tencent.mm.ui.tools.ShareToTimeLineUI" else "com.tencent.mm.ui.tools.ShareImgUI"
        val intent = Intent(Intent.ACTION_SEND)
            .setComponent(ComponentName(WECHAT, target))
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, AppConfig.h5BaseUrl + "/share/app_lupin_share/#/")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
