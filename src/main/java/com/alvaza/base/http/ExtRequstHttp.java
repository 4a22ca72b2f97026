package com.alvaza.base.http;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs an {@link ExtUriRequest} on the calling thread.
 */
public class ExtRequstHttp {

    /**
     * Posts the request with the given headers and returns the response body.
     *
     * @param tag tag of the call (may be null)
     * @throws IOException on a failed call or an answer other than 2xx
     */
    public static String doMake(Context context, OkHttpClient client, List<NameValuePair> headers,
                                ExtUriRequest request, Object tag) throws Exception {
        try (Response response = client.newCall(build(headers, request, tag)).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url);
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string();
        }
    }

    static Request build(List<NameValuePair> headers, ExtUriRequest request, Object tag) {
        Request.Builder builder = new Request.Builder().url(request.url).post(request.body).tag(tag);
        if (headers != null) {
            for (NameValuePair head : headers) {
                builder.header(head.getKey(), head.getValue());
            }
        }
        return builder.build();
    }
}
