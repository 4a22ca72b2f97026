package com.pelvovik.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.pelvovik.R;

/**
 * Explains why a permission is needed before the system asks for it.
 */
public class AuthUtil {

    /**
     * Names the permissions needed (recording audio, storage); agreeing hands on to
     * auth.request(), refusing asks nothing.
     */
    public static void showAuthDialog(Activity activity, boolean audio, boolean storage, AuthInterface auth) {
        StringBuilder message = new StringBuilder();
        if (audio) {
            message.append(activity.getString(R.string.auth_record_audio));
        }
        if (storage) {
            message.append(message.length() > 0 ? "\n" : "").append(activity.getString(R.string.auth_storage));
        }
        new AlertDialog.Builder(activity).setTitle(R.string.auth_title).setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> auth.request())
                .show();
    }
}
