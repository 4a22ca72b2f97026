package com.alvaza.base.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Result callbacks of an asynchronous call, made on the HTTP thread: onStart, then onSuccess with
 * the body of a 2xx answer or onFailure.
 */
public class AsyncHttpResponseHandler implements Callback {

    public void onStart() {
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful()) {
                onSuccess(body == null ? "" : body.string());
            } else {
                onFailure(new IOException("HTTP " + response.code()));
            }
        }
    }
}
