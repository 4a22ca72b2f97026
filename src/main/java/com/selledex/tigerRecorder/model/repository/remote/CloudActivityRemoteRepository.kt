/*
 * Fetches cloud activity data through a parameterless ApiService call inside safeApiCall; there is
 * no request body, so nothing is signed or built as JSON.
 */
package com.selledex.tigerRecorder.model.repository.remote

import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.model.entity.CloudActivity
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.welbetec.framekt.network.ResultKT

class CloudActivityRemoteRepository : BaseRemoteRepository("https://assets.example") {


    suspend fun getCloudActivity(): ResultKT<CloudActivity> {

        return safeApiCall() {
            createService(ApiService::class.java).getCloudActivity()
        }
    }

}
