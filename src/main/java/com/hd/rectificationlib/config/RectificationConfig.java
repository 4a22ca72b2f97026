/*
 * Fluent setup object: create binds a calling activity, each setter writes straight into
 * AppConfig's static fields and returns this so calls chain, and startEditDataActivity launches
 * the edit screen from that activity. Because the listener field is static, the last listener set
 * through any instance is shared by all.
 */
package com.hd.rectificationlib.config;

import android.app.Activity;
import android.content.Intent;

import com.hd.rectificationlib.RectificationEditDataActivity;

import java.lang.ref.WeakReference;

public class RectificationConfig {

    /**
     * Weak so this config does not keep the activity alive; get() yields null once it is
     * collected.
     */
    private WeakReference<Activity> activityRef;

    private RectificationConfig(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static RectificationConfig create(Activity activity) {
        return new RectificationConfig(activity);
    }

    public RectificationConfig setAppInfo(String appId, String appKey, String appSecret, String channel) {
        AppConfig.setAppId(appId);
        AppConfig.setAppKey(appKey);
        AppConfig.setAppSecret(appSecret);
        AppConfig.setAppChannel(channel);
        return this;
    }

    /**
     * 设置资质整改结果回调
     */
    public RectificationConfig setListener(RectificationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 资质信息校正监听回调
     */
    public static RectificationListener listener;

    public interface RectificationListener {

        void onComplete();
    }

    public void startEditDataActivity() {
        activityRef.get().startActivity(new Intent(activityRef.get(), RectificationEditDataActivity.class));
    }

    /**
     * 设置基础外部接口url
     */
    public RectificationConfig setBaseUrl(String baseUrl) {
        if (!baseUrl.substring(baseUrl.length() - 1).equals("/")) {
            // 如果没有/那么就自动加上
            AppConfig.setBaseUrl(baseUrl + "/");
        } else {
            AppConfig.setBaseUrl(baseUrl);
        }
        return this;
    }

    /**
     * 设置登录方式
     */
    public RectificationConfig setLoginType(LoginType loginType) {
        AppConfig.setLoginType(loginType);
        return this;
    }

    public enum LoginType {
        WE_CHAT, PHONE_NUMBER, QQ
    }

}
