package com.selledex.tigerRecorder.model.entity

import java.io.Serializable

/**
 * Profile details: gender 1 male, 2 female, 3 undisclosed; birthday as text.
 */
class UserBaseInfo : Serializable {
    var gender = 0
    var birthday = ""
}
