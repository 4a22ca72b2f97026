// Stands in for the carrier one-key sign-in service (the carrier confirms the SIM's phone number and hands the app a
// token to sign in with). There is no carrier here: every request is refused, so callers go on to another sign-in.
package com.mobile.auth

import android.content.Context

object OneKeyAuth {
    /** Asks the carrier for a sign-in token; [result] gets the token, or null and the reason it was refused. */
    fun getToken(context: Context, result: (token: String?, reason: String) -> Unit) {
        result(null, "no carrier sign-in on this device")
    }
}
