/*
 * Plays one local file, whose path comes from the "videoPath" extra, full screen in a
 * VideoPlayerView, and handles the view's share, export, edit and back actions. Each action is
 * first reported through SCConfig. MyApplication.enabled decides the mode. When it is true, edit
 * visibility follows the "showEdit" extra, and share and export need a VIP user. When it is false,
 * edit and export are hidden and share always sends the file as video. Non-VIP users get an export
 * dialog whose callback opens OpenVIPActivity with tracking extras.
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

class PlayerHorizontalActivity : BaseActivity<BaseViewModel, ActivityPlayerBinding>() {

    /**
     * Stays empty when the extra is absent; the player, share and edit calls all still receive
     * this value.
     */
    private var videoPath: String = ""

    override fun getLayoutId(): Int? {
        return R.layout.activity_player
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String {
        return "视频播放"
    }

    override fun initView(savedInstanceState:Bundle?) {

        videoPath = intent.getStringExtra("videoPath") ?: ""
        when(MyApplication.enabled){
            true->{
                // The "showEdit" extra defaults to true, so edit is shown unless the caller turns
                // it off; export visibility is left at the view's own setting.
                mBinding.videoPlayerView.setEditVisible(intent.getBooleanExtra("showEdit", true))
            }
            else->{
                mBinding.videoPlayerView.setEditVisible(false)
                mBinding.videoPlayerView.setExportVisible(false)
            }
        }
        mBinding.videoPlayerView.setVideoPath(videoPath)
        mBinding.videoPlayerView.setOnVideoPlayerViewListener(object : VideoPlayerView.OnVideoPlayerViewListener{

            override fun onShareClick() {
                SCConfig.reportButtonClick("播放器","播放器-横屏", hd_name = "分享")
                when(MyApplication.enabled){
                    true->{
                        if (GetLocalParam.userInfo.isUserVip()){
                            // The choice depends only on the extension: "clip.mp4" goes out as
                            // video, while "clip.m4a" or an empty path is shared as "audio/mpeg".
                            if (videoPath.endsWith(".mp4")){
                                IntentUtils.shareVideo(this@PlayerHorizontalActivity, File(videoPath), getString(R.string.share))
                            }else{
                                IntentUtils.shareFile(this@PlayerHorizontalActivity, File(videoPath),"audio/mpeg", getString(R.string.share))


                            }
                        }
                        else{
                            ShowDialog.showExportDialog(this@PlayerHorizontalActivity){
                                //未开通会员，跳转到开通会员页面
                                val intent = Intent(this@PlayerHorizontalActivity, OpenVIPActivity::class.java)
                                intent.putExtra("hd_name","视频分享")
                                intent.putExtra("hd_subitem","播放器")
                                startActivity(intent)
                            }
                        }

                    }else->{
                    // With enabled false there is no VIP check, and every file is shared as video
                    // whatever its extension.
                    IntentUtils.shareVideo(this@PlayerHorizontalActivity, File(videoPath), getString(R.string.share))
                }
                }
            }

            override fun onExportClick() {
                SCConfig.reportButtonClick("播放器","播放器-横屏","本地相册", hd_name = "导出")
                // Export is not done here; for VIP users it is only signalled with MOVE_ONE on the
                // "REMOVE_ALL" bus, for whoever listens there.
                when(GetLocalParam.userInfo.isUserVip()){
                    true->{
                        LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ONE)
                    }
                    else->{
                        ShowDialog.showExportDialog(this@PlayerHorizontalActivity){
                            //未开通会员，跳转到开通会员页面
                            val intent = Intent(this@PlayerHorizontalActivity, OpenVIPActivity::class.java)
                            intent.putExtra("hd_name","视频导出")
                            intent.putExtra("hd_subitem","播放器-横屏")
                            startActivity(intent)
                        }
                    }
                }
            }

            override fun onEditClick() {
                SCConfig.reportButtonClick("播放器","播放器-横屏", hd_name = "编辑")

                // Edit has no VIP check and hands the same path to RdProSdkStart.
                RdProSdkStart.getInstance(this@PlayerHorizontalActivity).editVideo(videoPath)

            }

            // Closing from inside the player view does nothing in this activity.
            override fun onClose() {

            }

        })
        //沉浸式全屏：隐藏状态栏和导航栏
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onBackPressed() {
        SCConfig.reportButtonClick("播放器","播放器-横屏", hd_name = "返回")
        // The back tap is reported first, then the player view may consume it; the activity closes
        // only when handleBackPressed returns false.
        if (mBinding.videoPlayerView.handleBackPressed()) {
        } else {
            super.onBackPressed()
        }
    }


    override fun onPause() {
        super.onPause()
        // Pausing here stops playback whenever the activity leaves the foreground, for example
        // while the share chooser or VIP page is open.
        mBinding.videoPlayerView.pause()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new manager is created for each result, and its handlers are registered before
        // dispatch. Because finish is called inside apply, any result, whatever its request code,
        // closes this player.
        ActivityResultHandlerManager().apply {
            // 注册处理器
            registerHandlers()
            // 分发结果
            dispatchActivityResult(this@PlayerHorizontalActivity, requestCode, resultCode, data)
            finish()
        }
    }
}
