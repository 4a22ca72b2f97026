package com.selledex.tigerRecorder.model.entity

/**
 * The personal-information list shown on the privacy summary page: the user's profile and the
 * device facts the app collects.
 */
class ListingEntity {
    val user = User()
    val infos: MutableList<Infos> = ArrayList()

    class User {
        var avatar: String? = null
        var nickname: String? = null
        var telphone: String? = null
        var sex: String? = null
        var birthday: String? = null
    }

    data class Infos(val name: String, val des: String, val version: String, val permiss_name: String)
}
