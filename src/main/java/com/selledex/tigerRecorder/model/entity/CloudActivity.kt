package com.selledex.tigerRecorder.model.entity

import com.welbetec.framekt.network.BaseApiEntity

/**
 * Campaign settings the app loads at start; defaults apply until they arrive.
 */
class CloudActivity : BaseApiEntity() {
    var sumbit_audit = 0
    var vip_bar_color = ""
    var is_home_window_switch = false
    var is_year_switch = false
    var year_package_title = ""
    var year_new_year_img = ""
    var is_edit_switch = false
    var edit_bar_color = ""
}
