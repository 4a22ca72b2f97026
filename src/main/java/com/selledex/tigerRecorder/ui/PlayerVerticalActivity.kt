/*
 * Plays one local media file in a full-screen vertical player and decides what its share, export
 * and edit buttons do. The path arrives as the "videoPath" extra, and afterInitView hands it to
 * VideoPlayerView along with a listener. Each listener callback first reports the click through
 * SCConfig. It then checks MyApplication.enabled and the VIP or audit flags from GetLocalParam
 * before sharing, posting an export event, editing or opening the VIP page. Results returning from
 * other activities go through ActivityResultHandlerManager, after which the page closes.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityPlayerBinding
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.sdk.rd.ActivityResultHandlerManager
import com.selledex.tigerRecorder.sdk.rd.RdProSdkStart
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.util.IntentUtils
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.customview.VideoPlayerView
import com.welbetec.framekt.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

class PlayerVerticalActivity : BaseActivity<BaseViewModel, ActivityPlayerBinding>() {

    /**
     * Set from the intent extra in afterInitView; a missing extra leaves it empty, and that empty
     * path still reaches the player and the share calls.
     */
    private var videoPath: String = ""

    override fun getLayoutId(): Int? = R.layout.activity_player

    override fun getPageName(): String = "视频播放"

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        videoPath = intent.getStringExtra("videoPath") ?: ""
        // When enabled is false, edit and export are both hidden whatever "showEdit" says;
        // otherwise "showEdit" defaults to true.
        if (MyApplication.enabled) {
            mBinding.videoPlayerView.setEditVisible(intent.getBooleanExtra("showEdit", true))
        } else {
            mBinding.videoPlayerView.setEditVisible(false)
            mBinding.videoPlayerView.setExportVisible(false)
        }

        mBinding.videoPlayerView.setVideoPath(videoPath)
        mBinding.videoPlayerView.setOnVideoPlayerViewListener(object : VideoPlayerView.OnVideoPlayerViewListener {
            override fun onPlaybackEvent() {
            }

            override fun onShareClick() {
                SCConfig.reportButtonClick("播放器", "播放器-竖屏", hd_name = "分享")
                if (MyApplication.enabled) {
                    // Either flag alone unlocks sharing; this gate applies only when enabled is
                    // true, and the else branch at the bottom shares without any check.
                    if (GetLocalParam.userInfo.isUserVip || GetLocalParam.recordModelEntity.audit) {
                        //分享视频音频
                        if (videoPath.endsWith(".mp4")){
                            IntentUtils.shareFile(
                                this@PlayerVerticalActivity,
                                File(videoPath),
                                getString(R.string.share)
                            );
                        }else{
                            IntentUtils.shareFile(
                                this@PlayerVerticalActivity,
                                File(videoPath),"audio/mpeg",
                                getString(R.string.share)
                            );
                        }

                    } else {
                        // Users without access get the export dialog; its callback opens
                        // OpenVIPActivity, tagging the entry point through the hd_name and
                        // hd_subitem extras.
                        ShowDialog.showExportDialog(this@PlayerVerticalActivity) {
                            val intent = Intent(
                                this@PlayerVerticalActivity,
                                OpenVIPActivity::class.java
                            )
                            intent.putExtra("hd_name", "视频分享")
                            intent.putExtra("hd_subitem", "播放器-竖屏")
                            startActivity(intent)
                        }
                    }
                } else {
                    IntentUtils.shareFile(
                        this@PlayerVerticalActivity,
                        File(videoPath),
                        getString(R.string.share)
                    );
                }
            }

            override fun onExportClick() {
                SCConfig.reportButtonClick("播放器", "播放器-竖屏", "本地相册", hd_name = "导出")
                // Unlike sharing, export does not check enabled, but afterInitView hides the
                // export button when enabled is false.
                if (GetLocalParam.userInfo.isUserVip || GetLocalParam.recordModelEntity.audit) {
                    // No export happens in this class; it posts MOVE_ONE on the "REMOVE_ALL"
                    // channel for whatever observer is registered there.
                    LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ONE)
                } else {
                    ShowDialog.showExportDialog(this@PlayerVerticalActivity) {
                        val intent = Intent(
                            this@PlayerVerticalActivity,
                            OpenVIPActivity::class.java
                        )
                        intent.putExtra("hd_name", "视频导出")
                        intent.putExtra("hd_subitem", "播放器-竖屏")
                        startActivity(intent)
                    }
                }
            }

            override fun onEditClick() {
                SCConfig.reportButtonClick("播放器", "播放器-竖屏", hd_name = "编辑")
                // Editing is handed to RdProSdkStart with the same path, and any result it returns
                // arrives in onActivityResult below.
                val sdkManager = RdProSdkStart.getInstance(this@PlayerVerticalActivity)
                sdkManager.editVideo(videoPath)
            }
        })

        // Hides the status and navigation bars; with the sticky immersive flag, a swipe shows them
        // only temporarily.
        window.decorView.systemUiVisibility = (
                //隐藏导航
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        //全屏状态
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A fresh manager is built and its handlers registered on every result, so nothing carries
        // over between calls.
        val handlerManager = ActivityResultHandlerManager()
        handlerManager.registerHandlers()
        handlerManager.dispatchActivityResult(this, requestCode, resultCode, data)
        // The page closes after any result, whatever the request or result code.
        finish()
    }

    override fun onBackPressed() {
        // The back click is reported even when the player consumes the press and the page stays
        // open.
        SCConfig.reportButtonClick("播放器", "播放器-竖屏", hd_name = "返回")
        //播放器已处理返回键时不关闭页面
        if (mBinding.videoPlayerView.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the activity leaves the foreground.
        mBinding.videoPlayerView.onPause()
    }
}
