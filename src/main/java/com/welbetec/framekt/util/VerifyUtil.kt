package com.welbetec.framekt.util

/** Input checks for names the user types. */
object VerifyUtil {
    private const val SPECIAL = "`~!@#$%^&*()+=|{}':;,\\[].<>/?！￥…（）—【】‘；：”“’。，、？\"\\\\"

    /** True when the text holds a special character other than the ones allowed. */
    fun isSpecialChar(text: String, vararg allowed: String): Boolean =
        text.any { c -> SPECIAL.indexOf(c) >= 0 && allowed.none { it.indexOf(c) >= 0 } }
}
