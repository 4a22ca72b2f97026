/*
 * Checks the consent dialog flow of PolicyView across three shows on one activity: the links in
 * the text fire the agreement and privacy callbacks, disagreeing needs a second tap, agreeing
 * stores consent, and a later show skips the dialog. Every listener call is appended to one list,
 * so the final equality also checks the exact order of the callbacks. The show helper idles the
 * main looper so the PolicyDialog fragment gets added, then returns its view.
 */
package com.hd.rectificationlib.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.hd.rectificationlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolicyViewTest {

    /**
     * Shared by all three shows; each onAgree entry records the flag it was passed, which
     * separates a tap on agree from a show that finds consent already stored.
     */
    private final List<String> calls = new ArrayList<>();
    private final PolicyView.PolicyListener listener = new PolicyView.PolicyListener() {
        @Override public void onUserAgreementClick() { calls.add("user"); }
        @Override public void onPrivacyPolicyClick() { calls.add("privacy"); }
        @Override public void onAgree(boolean currently) { calls.add("agree " + currently); }
        @Override public void onDisagree() { calls.add("disagree"); }
    };

    @Test
    public void firstRunDialogStoresConsentThenLaterRunsSkipIt() {
        FragmentActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View dialog = show(activity);
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.contentText)).getText();
        // The clickable spans are found by character range in the content text; the first range
        // has to hold the user agreement link and the second the privacy link, as the expected
        // call order shows.
        text.getSpans(20, 24, ClickableSpan.class)[0].onClick(dialog);
        text.getSpans(27, 31, ClickableSpan.class)[0].onClick(dialog);

        // disagree takes two taps within 2 s; the first only warns
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        dialog.findViewById(R.id.disAgreenView).performClick();
        assertEquals("连续点击两次退出应用", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.disAgreenView).performClick();
        shadowOf(getMainLooper()).idle();
        // After the second tap consent is still unset, so the next show brings the dialog back.
        assertFalse(SpUtil.create(activity).isAgreed());

        // show asserts exactly one fragment, which also proves the dismissed dialog was removed
        // before this one was added.
        show(activity).findViewById(R.id.agreenView).performClick();
        shadowOf(getMainLooper()).idle();
        // Reading the raw preference pins where consent is kept: file PolicyView, key agreed.
        assertTrue(activity.getSharedPreferences("PolicyView", 0).getBoolean("agreed", false));

        // With consent stored, this show reports onAgree(false) and adds no fragment, which is why
        // it bypasses the show helper and its one-fragment check.
        PolicyView.create(activity).setListener(listener).show();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(Arrays.asList("user", "privacy", "disagree", "agree true", "agree false"), calls);
    }

    private View show(FragmentActivity activity) {
        PolicyView.create(activity).setListener(listener).show();
        shadowOf(getMainLooper()).idle();
        List<?> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        return ((PolicyDialog) fragments.get(0)).requireView();
    }
}
