/*
 * Stand-in for the screen-capture engine (outside engine, not rebuilt): initialisation only keeps
 * the application context; no licence key is checked or accepted here.
 */
package com.srcore.api;

import android.content.Context;

public class CaptureManager {
    private static Context appContext;

    public static void initilize(Context context, String apiKey, String apiSecret, String licenseKey, boolean debug) {
        appContext = context.getApplicationContext();
    }
}
