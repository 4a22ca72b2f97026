/*
 * Shared LiveData for UserBaseInfo, mirrored into GetLocalParam.userBaseInfo. The first access to
 * instance seeds it from that stored value. Every setValue writes back to storage before notifying
 * observers, and getValue never returns null.
 */
package com.selledex.tigerRecorder.model

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.UserBaseInfo
import com.welbetec.framekt.util.LogUtil

class UserBaseData : MutableLiveData<UserBaseInfo>() {

    companion object {

        private var sInstance: UserBaseData? = null

        @get:MainThread
        val instance: UserBaseData get() {
            // Created on first access; the null check is not synchronized, and the getter is
            // marked @MainThread.
            sInstance = if (null != sInstance) sInstance else UserBaseData().apply {
                value = GetLocalParam.userBaseInfo
            }
            return sInstance!!
        }
    }

    private val listener = { price: UserBaseInfo -> this.value = price }

    private val tag = "UserLiveData"

    override fun getValue(): UserBaseInfo = super.getValue() ?: UserBaseInfo()

    override fun setValue(value: UserBaseInfo?) {
        LogUtil.d(tag, value.toString())
        // A null value is stored as a default UserBaseInfo, while LiveData keeps the null, which
        // getValue replaces on read.
        GetLocalParam.userBaseInfo = value ?: UserBaseInfo()
        super.setValue(value)
    }
}
