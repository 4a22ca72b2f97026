/*
 * Loads pictures from a local repository on refreshData and exposes them read-only through
 * pictures.
 */
package com.selledex.tigerRecorder.viewmodel.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.model.repository.local.PictureRepository
import com.welbetec.framekt.base.BaseViewModel

class PictureListViewModel : BaseViewModel() {
    private val pictureRepository by lazy { PictureRepository() }

    val pictures: LiveData<List<Picture>> get() = _pictures
    /**
     * Only this class writes it, and pictures holds no value until the first refreshData
     * completes.
     */
    private val _pictures = MutableLiveData<List<Picture>>()

    fun refreshData() {
        launch {
            _pictures.value = pictureRepository.folderFindPicture()
        }
    }
}
