package com.selledex.tigerRecorder.configs

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.selledex.tigerRecorder.R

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

    /** Opens the app's QQ discussion group card in QQ; without QQ a toast says it is not installed. */
    fun joinQqGroup(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=10000&card_type=group&source=qrcode"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.qq_not_installed_toast, Toast.LENGTH_SHORT).show()
        }
    }
}
