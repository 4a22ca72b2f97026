/*
 * Sends requests through one shared OkHttpClient asynchronously; get, post and upload only build
 * the Request and hand it to send. Results are posted to the main looper, so listeners may touch
 * views. A reply reaches onSuccess only with status 200 and a readable body; network failures,
 * other codes and a JSONException thrown by onSuccess all arrive at onError as text.
 */
package com.hd.rectificationlib.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 网络请求：在后台执行，结果在主线程回调
 */
public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Media type of post bodies; post sends the json string as given.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface OnHttpUtilListener {
        void onSuccess(String response) throws JSONException;

        void onError(String error);
    }

    public void get(OnHttpUtilListener listener, String url) {
        send(listener, new Request.Builder().url(url).build());
    }

    public void post(OnHttpUtilListener listener, String url, String json) {
        send(listener, new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }

    /**
     * 以表单上传文件，params 作为同一表单的文本字段
     */
    public void upload(OnHttpUtilListener listener, String url, String filePath, Map<String, String> params) {
        File file = new File(filePath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing.
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        send(listener, new Request.Builder().url(url).post(body.build()).build());
    }

    private void send(OnHttpUtilListener listener, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as a timeout or no connection; the listener gets the
                // exception's text.
                mainHandler.post(() -> listener.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The body is read on OkHttp's thread, since reading it is blocking I/O.
                    text = response.body().string();
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onError(e.toString()));
                    return;
                }
                // Read here so the main-thread block needs only the saved code and text.
                int code = response.code();
                mainHandler.post(() -> {
                    // Only 200 counts as success; 201 or 404 gives onError with "HTTP 201" or
                    // "HTTP 404".
                    if (code != 200) {
                        listener.onError("HTTP " + code);
                        return;
                    }
                    try {
                        listener.onSuccess(text);
                    } catch (JSONException e) {
                        listener.onError(e.toString());
                    }
                });
            }
        });
    }
}
