/*
 * Fetches buy package data with a parameterless ApiService call inside safeApiCall, against a
 * fixed base URL rather than one taken from AppConfig.
 */
package com.selledex.tigerRecorder.model.repository.remote

import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.model.entity.BuyPackage
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.welbetec.framekt.network.ResultKT

class BuyPackageRemoteRepository : BaseRemoteRepository("https://assets.example") {


    suspend fun getBuyPackage(): ResultKT<BuyPackage> {

        return safeApiCall() {
            createService(ApiService::class.java).getBuyPackage()
        }
    }

}
