/*
 * Checks that the one-key sign-in screen, when started through its own start helper, hands the
 * user on to LoginActivity with canOneKeyLogin set to false and finishes itself.
 */
package com.selledex.tigerRecorder.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {

    @Test
    fun refusedCarrierSignInHandsOnToPhoneLogin() {
        val app = RuntimeEnvironment.getApplication()
        OneKeyLoginActivity.start(app)
        // start() goes through the application, so the intent it sent is read back from the shadow
        // application and used to build the activity.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(OneKeyLoginActivity::class.java, intent).setup().get()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.selledex.tigerRecorder.ui.LoginActivity", next.component!!.className)
        // The default passed here is true, so the check only passes when the extra is present and
        // set to false.
        assertFalse(next.getBooleanExtra("canOneKeyLogin", true))
        assertTrue(activity.isFinishing)
    }
}
