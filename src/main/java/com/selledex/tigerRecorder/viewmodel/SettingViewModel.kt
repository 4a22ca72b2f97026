/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.selledex.tigerRecorder.viewmodel

import com.welbetec.framekt.base.BaseViewModel

class SettingViewModel : BaseViewModel() {
}
