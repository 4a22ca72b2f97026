package com.welbetec.framekt.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutines tied to the view model's life: launch runs on the main thread, launchIO on the IO
 * pool, launchTask on the main thread with the loading state shown while it runs.
 */
open class BaseViewModel : ViewModel() {

    private val loadingShow = MutableLiveData<Boolean>()

    fun getLoadingShow(): LiveData<Boolean> = loadingShow

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO, block = block)

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        loadingShow.value = true
        try {
            block()
        } finally {
            loadingShow.value = false
        }
    }
}
