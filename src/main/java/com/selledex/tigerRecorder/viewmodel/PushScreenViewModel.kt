package com.selledex.tigerRecorder.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.repository.remote.PushScreenRepository
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT

class PushScreenViewModel : BaseViewModel() {
    private val repository by lazy { PushScreenRepository() }

    val bindResult = MutableLiveData<ResultKT<String>>()
    /**
     * The push URL is fetched only after bindUuid succeeds, for the qruuid it returns; a failed bind
     * result is posted unchanged.
     */
    fun bindUuid(qruuid: String) {
        launchIO {
            val userInfo = UserLiveData.instance.value
            val result = repository.bindUuid(qruuid, userInfo.username)
            bindResult.postValue(if (result is ResultKT.Success) {
                repository.fetchPushUrl(result.data, userInfo.username)
            } else {
                result
            })
        }
    }
}
