package com.welbetec.framekt.util

/** Input checks for names the user types. */
object VerifyUtil {
    private const val SPECIAL = "`~!@#$%^&*()+=|{}':;,\\[].<>/?！￥…（）—【】‘；：”“’。，、？\"\\\\"

    /** True when the text holds a special character other than the ones allowed. */
    fun isSpecialChar(text: String, vararg allowed: String): Boolean =
        text.any { c -> SPECIAL.indexOf(c) >= 0 && allowed.none { it.indexOf(c) >= 0 } }

    /** True for an 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    fun isMobileNumber(text: String?): Boolean = text != null && Regex("^1[3-9]\\d{9}$").matches(text)
}
