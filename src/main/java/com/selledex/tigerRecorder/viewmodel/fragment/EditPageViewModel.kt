/*
 * Declares a view model on plain ViewModel, with no members.
 */
package com.selledex.tigerRecorder.viewmodel.fragment

import androidx.lifecycle.ViewModel

class EditPageViewModel : ViewModel() {
}
