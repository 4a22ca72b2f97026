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
     * The bind request runs only after queryBind succeeds and receives its data; a failed query
     * result is posted unchanged.
     */
    fun bindUuid(qruuid: String) {
        launchIO {
            val userInfo = UserLiveData.instance.value
            val result = repository.queryBind(qruuid, userInfo.username)
            bindResult.value = if (result is ResultKT.Success) {
                repository.bindScreen(result.data, userInfo.username)
            } else {
                result
            }
        }
    }
}
