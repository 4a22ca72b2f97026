package com.welbetec.framekt.network

/**
 * Common part of every app API answer: a result code (10000 = success) and its message.
 */
open class BaseApiEntity {
    var code: Int = 0
    var message: String = ""
}
