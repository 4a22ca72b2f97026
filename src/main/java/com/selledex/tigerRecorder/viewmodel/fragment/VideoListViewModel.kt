/*
 * Exposes the videos found by VideoRepository.folderFindVideos as read-only LiveData, loaded again
 * on each refreshData call.
 */
package com.selledex.tigerRecorder.viewmodel.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.model.repository.local.VideoRepository
import com.welbetec.framekt.base.BaseViewModel

class VideoListViewModel : BaseViewModel() {

    private val videoRepository by lazy { VideoRepository() }

    private val videosData = MutableLiveData<List<Video>>()

    val videos: LiveData<List<Video>> get() = videosData

    fun refreshData() {
        launch {
            // Each call replaces the whole list; nothing is emitted before the first refresh.
            videosData.value = videoRepository.folderFindVideos()
        }
    }
}
