package com.dalrivio.publik.utils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the resource server: categories of a type (url?type=) and the items of one category
 * (url?type=&category=). Answers the JSON body, or null when the server cannot be reached.
 */
public class ModeDataUtils {
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public static boolean isEn() {
        return "en".equals(Locale.getDefault().getLanguage());
    }

    public static String getModeData(String url, String type) {
        return getModeData(url, type, null);
    }

    public static String getModeData(String url, String type, String code) {
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder b = base.newBuilder().addQueryParameter("type", type);
        if (code != null) {
            b.addQueryParameter("category", code);
        }
        try (Response response = sClient.newCall(new Request.Builder().url(b.build()).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
