/*
 * Backs a profile page by keeping a user record for display and refreshing the shared user
 * singletons from the server. refreshUser fetches user info and then base info, writing them to
 * UserLiveData and UserBaseData rather than to userInfoLiveData, which getDisplayName reads.
 */
package com.selledex.tigerRecorder.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.UserBaseData
import com.selledex.tigerRecorder.model.UserLiveData
import com.selledex.tigerRecorder.model.entity.UserBaseInfo
import com.selledex.tigerRecorder.model.entity.UserInfo
import com.selledex.tigerRecorder.model.repository.remote.CommonRemoteRepository
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.welbetec.framekt.util.FormatUtil

class MyPageViewModel : BaseViewModel() {
    private val commonRepository by lazy { CommonRemoteRepository() }
    
    val userInfoLiveData by lazy { MutableLiveData<UserInfo>().also { it.value = UserInfo() } }
    /**
     * Each call builds a new LiveData set once, so it does not follow later changes. Login types 0
     * and 3 show the masked username and others show the nickname, with missing values becoming
     * empty strings.
     */
    fun getDisplayName() = MutableLiveData<String>().also {
        when (GetLocalParam.loginType) {
            0, 3->{
                it.value = FormatUtil.maskPhone(userInfoLiveData.value?.username ?: "")
            }
            else -> it.value = userInfoLiveData.value?.nickname?: ""
        }
    }
    val userShowTimeLiveData by lazy { MutableLiveData<String>() }


    fun refreshUser(block: (() -> Unit)? = null) {
        if (UserLiveData.instance.value.isLogin) {
            launch {
                val result = commonRepository.getUserInfo(UserLiveData.instance.value)
                if (result is ResultKT.Success) {
                    // For other login types, the locally held portrait and nickname replace the
                    // server's values; this must come before the write below, which overwrites
                    // UserLiveData.
                    if (GetLocalParam.loginType != 0 && GetLocalParam.loginType != 3) {
                        result.data.userinfo?.head_portrait = UserLiveData.instance.value.head_portrait
                        result.data.userinfo?.nickname= UserLiveData.instance.value.nickname
                    }
                    UserLiveData.instance.value = result.data.userinfo ?: UserInfo()

                    // Runs only after user info succeeds, and uses the user just stored.
                    val baseInfoResult = commonRepository.getUserBaseInfo(UserLiveData.instance.value)

                    if (baseInfoResult is ResultKT.Success) {
                        UserBaseData.instance.value = baseInfoResult.data.basicinfo ?: UserBaseInfo()
                    }
                }
                // Runs after either request fails too, so the caller's spinner always stops.
                block?.invoke()
            }
        } else {
            // When not logged in, no request is made and the callback runs at once.
            block?.invoke()
        }
    }
}
