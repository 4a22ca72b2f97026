/*
 * Shows a saved video's cover and lets the user play it, share it or go back. The path arrives
 * once in the videoPath extra and feeds the cover, the player and the share intent. Two more
 * extras control the rest: gif picks the share type and drafts decides whether going back reopens
 * MainActivity.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.databinding.ActivitySaveBinding
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.util.IntentUtils
import com.selledex.tigerRecorder.util.MediaUtil
import com.selledex.tigerRecorder.view.binding.setQuickClickListener
import com.welbetec.framekt.base.BaseViewModel
import java.io.File

class SaveActivity : BaseActivity<BaseViewModel, ActivitySaveBinding>() {
    /**
     * Becomes "" when the videoPath extra is missing, and the cover, player and share all read
     * this same value.
     */
    private var videoPath = ""

    override fun getPageName(): String { return "编辑后导出"}

    override fun initView(savedInstanceState: Bundle?) {
        // These flags let the layout extend behind the status bar while keeping its insets stable.
        val decorView = window.decorView
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = option
        videoPath = intent.getStringExtra("videoPath") ?: ""
        // Both toolbar images call onBackPressed; they differ only in the button label sent to
        // SCConfig.
        mBinding.toolbar.right_image.setQuickClickListener {
            onBackPressed()
            SCConfig.reportButtonClick(null, "视频已保存至相册", null, null, "返回", null)
        }
        mBinding.toolbar.left_image.setQuickClickListener {
            onBackPressed()
            SCConfig.reportButtonClick(null, "视频已保存至相册", null, null, "主页", null)
        }
        SCConfig.reportEditPublishTask()
        // Glide decodes a bitmap from the video path, so the cover is a frame of the saved video.
        Glide.with(this).asBitmap().load(videoPath).into(mBinding.coverImage)
        mBinding.activity = this
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_save
    }

    /**
     * finish runs first. Unless the drafts extra is true, MainActivity then starts with type 4;
     * with drafts true, leaving just closes this screen.
     */
    override fun onBackPressed() {
        finish()
        if (!intent.getBooleanExtra("drafts", false)) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("type", 4)
            startActivity(intent)
        }
    }



    fun onClickView(view: View) {
        when (view.id) {
            R.id.img_player -> {
                MediaUtil.openVideoPlayer(this, videoPath, false)
                SCConfig.reportButtonClick(null, "视频已保存至相册", null, null, "播放", null)
            }
            // The gif extra, defaulting to false, chooses shareGif over shareVideo for the same
            // file.
            R.id.share -> {
                if (intent.getBooleanExtra("gif", false)) {
                    IntentUtils.shareGif(this, File(videoPath), getString(R.string.share))
                } else {
                    IntentUtils.shareVideo(this, File(videoPath), getString(R.string.share))
                }
                SCConfig.reportButtonClick(null, "视频已保存至相册", null, null, "分享", null)
            }
        }
    }

    /**
     * Returns null because this screen uses no view model.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
