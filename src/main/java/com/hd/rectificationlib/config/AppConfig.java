/*
 * Holds process-wide settings in static fields: the app credentials, channel and base URL written
 * by RectificationConfig, the login type, a fixed theme colour and a UTC time value. Nothing is
 * persisted, so each value lasts only for the process and reads as null or zero until it is set.
 */
package com.hd.rectificationlib.config;

import android.graphics.Color;

public class AppConfig {

    /**
     * Expected to end with "/", since RectificationConfig.setBaseUrl adds one and NewApiService
     * appends paths such as "api/v4/getutctime" directly.
     */
    private static String baseUrl;        // 外部基础域名
    private static String appId;
    private static String appKey;
    private static String appSecret;
    private static String appChannel;       // 渠道包
    private static RectificationConfig.LoginType loginType = RectificationConfig.LoginType.PHONE_NUMBER;
    private static int themeColor = Color.parseColor("#393939");       // 主题色

    private static long utcTime;


    public static void setAppId(String appId) {
        AppConfig.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppKey(String appKey) {
        AppConfig.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppSecret(String appSecret) {
        AppConfig.appSecret = appSecret;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppChannel(String appChannel) {
        AppConfig.appChannel = appChannel;
    }

    /**
     * Returns the channel stored by setAppChannel; no separate account field exists.
     */
    public static String getAccount() {
        return appChannel;
    }

    public static void setLoginType(RectificationConfig.LoginType loginType) {
        AppConfig.loginType = loginType;
    }

    public static RectificationConfig.LoginType getLoginType() {
        return loginType;
    }

    public static void setBaseUrl(String baseUrl) {
        AppConfig.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * No setter exists, so this is always the colour parsed at class load.
     */
    public static int getThemeColor() {
        return themeColor;
    }

    public static void setUtcTime(long utcTime) {
        AppConfig.utcTime = utcTime;
    }

    public static long getUtcTime() {
        return utcTime;
    }
}
