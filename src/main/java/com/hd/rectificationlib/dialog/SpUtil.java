/*
 * Keeps the consent flag under key "agreed" in the private preferences file "PolicyView"; isAgreed
 * returns false until setAgreed(true) has been saved.
 */
package com.hd.rectificationlib.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getSharedPreferences("PolicyView", Context.MODE_PRIVATE);
    }

    public static SpUtil create(Context context) {
        return new SpUtil(context);
    }

    public void setAgreed(boolean status) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putBoolean("agreed", status).apply();
    }

    public boolean isAgreed() {
        return preferences.getBoolean("agreed", false);
    }
}
