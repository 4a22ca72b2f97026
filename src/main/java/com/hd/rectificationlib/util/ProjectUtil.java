/*
 * Holds two static helpers: a global click throttle and request signing. sign copies the caller's
 * params into a key-sorted map and adds appid and a corrected timestamp. It then joins the entries
 * as key=value pairs and stores the MD5 of that string plus the app key as datasign. The returned
 * map is new, and the input map is left unchanged.
 */
package com.hd.rectificationlib.util;

import android.os.SystemClock;

import com.hd.rectificationlib.config.AppConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ProjectUtil {

    // 两次点击的最小间隔
    private static final long CLICK_INTERVAL = 500;
    /**
     * Static, so a click accepted on one screen throttles the next click on any other.
     */
    private static long lastClickTime;

    /**
     * 防止重复点击：距上次有效点击不足 CLICK_INTERVAL 毫秒时返回 false
     */
    public static boolean isValid() {
        // elapsedRealtime is not moved by wall-clock changes, so setting the clock cannot skip or
        // extend the interval.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 加上 appid 与校正后的时间戳，按键名排序拼成 key=value&...，追加 appKey 后取 MD5 作为 datasign
     */
    public static Map<String, String> sign(Map<String, String> params) {
        Map<String, String> signed = new TreeMap<>(params);
        signed.put("appid", AppConfig.getAppId());
        // Unix seconds plus AppConfig's offset, e.g. 1000 s with an offset of -3 gives 997.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + AppConfig.getUtcTime()));
        StringBuilder data = new StringBuilder();
        // TreeMap iterates keys in String order, so {b=2, a=1} joins as
        // a=1&appid=…&b=2&timestamp=…. An appid or timestamp already in params is overwritten
        // before joining.
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (data.length() > 0) {
                data.append('&');
            }
            data.append(entry.getKey()).append('=').append(entry.getValue());
        }
        signed.put("datasign", md5(data + AppConfig.getAppKey()));
        return signed;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Sign 1 reads the 16 digest bytes as unsigned. %032x restores leading zeros the
            // number drops, so the result is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
