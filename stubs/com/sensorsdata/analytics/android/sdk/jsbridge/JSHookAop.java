/*
 * Stand-in for the analytics SDK's WebView hooks (an outside analytics service, not rebuilt): each
 * hook writes the page load to the log; the page itself is loaded by the caller.
 */
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.util.Log;
import android.webkit.WebView;

public class JSHookAop {
    private static final String TAG = "AnalyticsStandIn";

    public static void loadUrl(WebView webView, String url) {
        Log.d(TAG, "load url " + url);
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        Log.d(TAG, "load data " + mimeType);
    }
}
