package com.selledex.tigerRecorder.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResourceLibraryViewModel : ViewModel() {
    /**
     * Starts with no value, so observers get nothing until a count is set.
     */
    val count = MutableLiveData<Int>()

    /** Manage mode of the library: 0 normal, 1 managing (selecting), 2 everything selected. */
    val manageState = MutableLiveData<Int>()
}
