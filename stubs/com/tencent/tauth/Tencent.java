/*
 * Stand-in for the QQ sign-in SDK (outside sign-in service, not rebuilt): an instance that holds
 * the app id; it signs nobody in.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }
}
