/*
 * Handles a tap on a list item by reporting the click to analytics and then checking the video
 * file. If the file still exists, it records the item on the fragment and opens a player;
 * otherwise it warns that the video was deleted and refreshes the list.
 */
package com.selledex.tigerRecorder.ui.fragment

import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.util.MediaUtil
import java.io.File

internal class OnItemClickAction(private val fragment: VideoListFragment, private val position: Int) : () -> Unit  {
    override fun invoke() {
        SCConfig.reportButtonClick(hd_module = "视频", hd_name = "点击视频播放", hd_title = "文件");
        // The position must be a valid index into videoList, or this lookup throws.
        val video = fragment.videoList[position]
        //视频文件存在
        val videoFile = File(video.path)
        if (videoFile.exists()) {
            // These are kept only when playback is opened, so a missing file leaves the previous
            // selection in place.
            fragment.clickVideo = video
            fragment.clickPosition = position
            MediaUtil.openVideoPlayer(fragment.activity!!, video.path)
        } else {
            fragment.activity!!
                .toast(fragment.getString(R.string.video_has_been_deleted))
            fragment.viewModel.refreshData()
        }
    }
}
