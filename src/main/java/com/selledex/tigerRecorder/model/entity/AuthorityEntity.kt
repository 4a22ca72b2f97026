package com.selledex.tigerRecorder.model.entity

/**
 * A permission the explanation dialog lists: which one, whether it is granted, and why it is needed.
 */
class AuthorityEntity(val name: AuthorityName, val hasAuthority: Boolean, val authorityContent: String) {
    enum class AuthorityName { CAMERA, RECORD, EXTERNAL_STORAGE }
}
