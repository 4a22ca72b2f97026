/*
 * Sends POST requests asynchronously through one OkHttpClient per instance and hands results to an
 * AsyncHttpResponseHandler. Each AsyncPost overload turns its parameters into an ExtUriRequest and
 * ends in enqueue, which builds, announces and queues the call.
 */
package com.alvaza.base.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous POSTs on OkHttp. Default headers (setHeader) go first, the per-call headers after
 * them; a call is tagged with its context so cancelRequests can find it.
 */
public class AsyncHttpClient {

    private final OkHttpClient client = new OkHttpClient();
    private final ArrayList<NameValuePair> defaultHeaders = new ArrayList<>();

    /**
     * Replaces the default list rather than appending, and null clears it; synchronized pairs with
     * the copy made in enqueue.
     */
    public synchronized void setHeader(ArrayList<NameValuePair> headers) {
        defaultHeaders.clear();
        if (headers != null) {
            defaultHeaders.addAll(headers);
        }
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          ArrayList<NameValuePair> headers, NameValuePair... params) {
        enqueue(context, headers, new ExtUriRequest(url, params), handler);
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params) {
        // A null list becomes a null array, which ExtUriRequest turns into an empty form.
        AsyncPost(context, url, handler, headers,
                params == null ? null : params.toArray(new NameValuePair[0]));
    }

    public void AsyncPost(Context context, String url, AsyncHttpResponseHandler handler,
                          ArrayList<NameValuePair> headers, HashMap<String, String> params) {
        // Fields follow HashMap iteration order, so their order in the form is not fixed.
        ArrayList<NameValuePair> list = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                list.add(new NameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        AsyncPost(context, url, handler, headers, list);
    }

    public void AsyncPostJson(Context context, String url, ArrayList<NameValuePair> headers,
                              AsyncHttpResponseHandler handler, String json) {
        // Unlike AsyncPost, headers come before the handler in this signature.
        enqueue(context, headers, new ExtUriRequest(url, json), handler);
    }

    /** Cancels the queued and running calls started with this context. */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        // Both queued and running calls are gathered, since a call in either state can carry the
        // tag.
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            // Identity comparison: only calls tagged with this exact context object are cancelled.
            if (call.request().tag() == context) {
                call.cancel();
            }
        }
    }

    public void shutdown() {
        // Cancels every call of this client whatever its tag.
        client.dispatcher().cancelAll();
    }

    private void enqueue(Context context, ArrayList<NameValuePair> headers, ExtUriRequest request,
                         AsyncHttpResponseHandler handler) {
        List<NameValuePair> all;
        synchronized (this) {
            // Copied under the lock so a concurrent setHeader cannot change the list during the
            // merge.
            all = new ArrayList<>(defaultHeaders);
        }
        if (headers != null) {
            // build sets headers with header(), which replaces, so a per-call header with a
            // default's name wins.
            all.addAll(headers);
        }
        Request httpRequest = ExtRequstHttp.build(all, request, context);
        // With no handler, a do-nothing base handler still reads and closes the response.
        AsyncHttpResponseHandler callback = handler != null ? handler : new AsyncHttpResponseHandler();
        // onStart runs on the caller's thread before queueing; the later callbacks come from
        // OkHttp's threads.
        callback.onStart();
        client.newCall(httpRequest).enqueue(callback);
    }
}
