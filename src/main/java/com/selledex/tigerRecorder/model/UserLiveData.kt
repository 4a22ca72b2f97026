/*
 * Shared LiveData for UserInfo, backed by GetLocalParam.userInfo. The first instance access loads
 * the stored user, and each setValue persists before notifying observers. toSensorsUserProfile
 * copies the current user into a SensorsUserProfile.
 */
package com.selledex.tigerRecorder.model

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.welbetec.framekt.util.LogUtil
import com.hudun.sensors.bean.SensorsUserProfile

class UserLiveData : MutableLiveData<UserInfo>() {

    companion object {

        private var sInstance: UserLiveData? = null

        @get:MainThread
        val instance: UserLiveData get() {
            // Lazily created without synchronization; the getter is marked @MainThread.
            sInstance = if (null != sInstance) sInstance else UserLiveData().apply {
                value = GetLocalParam.userInfo
            }
            return sInstance!!
        }
    }

    private val listener = { price: UserInfo -> this.value = price }

    private val tag = "UserLiveData"

    override fun getValue(): UserInfo = super.getValue() ?: UserInfo()

    //将data bean里面的参数设置到用户信息上面
    fun toSensorsUserProfile(): SensorsUserProfile {
        // Each read goes through getValue, so with no user set the profile is filled from a
        // default UserInfo. uid is converted to a string.
        return SensorsUserProfile().apply {
            uid = value.uid.toString()
            username = value.username
            user_type = value.accounttype
            nickname = value.nickname
            head_portrait = value.head_portrait
            bindMobile = value.bindmobile
            bindEmail = value.bindemail
            createTime = value.createtime
            lastLoginIp = value.lastloginip
            lastLoginTime = value.lastlogintime
            nowTime = value.nowtime
            // Computed by calling isUserVip() on the user.
            isVIP = value.isUserVip()
            vipEndTime = value.vipTimeLong//VIP到期时间
        }
    }

    override fun setValue(value: UserInfo?) {
        LogUtil.d(tag, value.toString())
        // A null value is persisted as a default UserInfo, while LiveData itself keeps the null.
        GetLocalParam.userInfo = value ?: UserInfo()
        super.setValue(value)
    }
}
