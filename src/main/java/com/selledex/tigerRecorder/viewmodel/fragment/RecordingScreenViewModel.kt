/*
 * Loads the cloud activity from the remote repository, stores it in MyApplication.cloudActivity
 * and cloudActivityData, then posts an empty event on the CloudActivityCode bus so listeners can
 * react. A failed fetch schedules another fetch after a delay, and retryCount tracks how many have
 * failed.
 */
package com.selledex.tigerRecorder.viewmodel.fragment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.CloudActivity
import com.selledex.tigerRecorder.model.repository.remote.CloudActivityRemoteRepository
import com.selledex.tigerRecorder.model.repository.remote.InitRepository
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

class RecordingScreenViewModel : BaseViewModel() {

    val cloudActivityData = MutableLiveData<CloudActivity>()
    /**
     * Counts consecutive failed fetches. Only a success resets it to 0, so once it passes 20,
     * later failures are not retried until a fetch succeeds.
     */
    var retryCount = 0
    val loadingState = MutableLiveData<Boolean>()
    /** Whether the floating control is open; the first-run guide turns it off when it ends. */
    val floatOpenLiveData = MutableLiveData<Boolean>()

    private val repository = CloudActivityRemoteRepository()
    private val initRepository by lazy { InitRepository() }

    fun fetchCloudActivity() {
        launch {
            val result = repository.getCloudActivity()
            // Only Error results are retried; any other non-Success result is dropped.
            when (result) {
                is ResultKT.Success -> {
                    retryCount = 0
                    MyApplication.cloudActivity = result.data
                    cloudActivityData.value = result.data
                    LiveEventBus.get<Any>("CloudActivityCode").post("")
                }
                is ResultKT.Error -> {
                    // Retry up to 20 times, one second apart
                    retryCount++
                    if (retryCount <= 20) {
                        delay(1000)
                        // Each retry starts a new coroutine through launch rather than looping
                        // inside this one.
                        fetchCloudActivity()
                    }
                }
                else -> {
                }
            }
        }
    }

    fun refresh(context: Context) {
        // Clears the GetLocalParam.ab_plan flag before fetching again.
        GetLocalParam.ab_plan = false
        fetchCloudActivity()
    }
}
