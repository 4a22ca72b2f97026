/*
 * Requests the AB entity for a device, product and software version by calling
 * ApiService.getAbTest through safeApiCallFree against AppConfig.apiBaseUrl, and returns the
 * outcome as a ResultKT.
 */
package com.selledex.tigerRecorder.model.repository.remote

import com.selledex.tigerRecorder.api.ApiService
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.model.entity.AB
import com.selledex.tigerRecorder.network.BaseRemoteRepository
import com.welbetec.framekt.network.ResultKT

class InitRepository :
    BaseRemoteRepository(AppConfig.apiBaseUrl) {
    /**
     * The three arguments reach getAbTest unchanged and in the same order.
     */
    suspend fun getHdAB(
        device_id: String,
        product_id: String,
        soft_version: String
    ): ResultKT<AB> = safeApiCallFree(
        call = {
            createService(ApiService::class.java).getAbTest(
                device_id,
                product_id,
                soft_version
            )
        }
    )
}
