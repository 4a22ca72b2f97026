/*
 * Stand-in for the analytics SDK's screen-tracking interface (an outside analytics service, not
 * rebuilt): screens that implement it name their page URL and properties.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
