package com.selledex.tigerRecorder.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResourceLibraryViewModel : ViewModel() {
    /**
     * Starts with no value, so observers get nothing until a count is set.
     */
    val count = MutableLiveData<Int>()
}
