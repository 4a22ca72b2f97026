/*
 * Wraps two HTTP stacks behind static calls: a lazily created AsyncHttpClient for callback-based
 * posts, and a lazily created OkHttpClient for blocking requests and OkHttp-enqueued gets. All
 * calls share static state: common parameters, extra headers, and the app key and salt.
 * buildParams merges these with freshly computed acknowledgement values into the header list sent
 * with each request. Call init(appKey, salt) before making requests so the Appkey and Signature
 * entries have values, and call either init overload before setHeaderList so the async client's
 * headers are current.
 */
package com.alvaza.base.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvaza.base.http.AsyncHttpClient;
import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.ExtRequstHttp;
import com.alvaza.base.http.ExtUriRequest;
import com.alvaza.base.http.NameValuePair;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

    protected static final String TAG = "com.alvaza.base.net.HttpClient";
    /**
     * Created on first use by getAsyncClient; ShutDown shuts it down but does not clear the
     * reference.
     */
    protected static AsyncHttpClient mHttpClient;
    /**
     * Built once by getSyncClient and shared by all blocking calls except postFile.
     */
    protected static OkHttpClient mSyncHttpClient;
    // Hosts rejected by the hostname verifier
    private static String[] excludeHosts = {};
    /**
     * Extra headers from setHeaderList, placed last by buildParams and updateHeaders.
     */
    private static ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();

    /**
     * Replaced wholesale by either init overload; both overloads clear it first, so whichever runs
     * last decides its contents.
     */
    private static ArrayList<NameValuePair> commonParams = new ArrayList<NameValuePair>();
    /**
     * Read on every acknowledge() call, so changes through init(appKey, salt) affect all later
     * requests.
     */
    private static String appKey;
    private static String salt;
    protected HttpClient() {
    }

    /**
     * Returns a new list each time, in a fixed order: common params, then fresh acknowledgement
     * entries, then headerList. Callers that use Request.Builder.header let a later entry replace
     * an earlier one with the same name, so headerList wins over both earlier groups.
     */
    private static ArrayList<NameValuePair> buildParams() {
        ArrayList<NameValuePair> newCommonParams = new ArrayList<NameValuePair>();
        for (int i = 0; i < commonParams.size(); i++) {
            newCommonParams.add(commonParams.get(i));
        }

        // Recomputed here so each request carries the current timestamp rather than the one stored
        // in commonParams by init(appKey, salt).
        ArrayList<NameValuePair> ackParams = acknowledge();
        int size = ackParams.size();
        for (int i = 0; i < size; i++) {
            newCommonParams.add(ackParams.get(i));
        }

        int headsize = headerList.size();
        for (int i = 0; i < headsize; i++) {
            newCommonParams.add(headerList.get(i));
        }

        return newCommonParams;
    }

    /**
     * Sends the pairs as a JSON object body through ExtRequstHttp; any exception is printed and
     * turned into an empty string.
     */
    public static String PostJson(String url, NameValuePair... params) {
        try {
            return ExtRequstHttp.doMake(null, getSyncClient(), buildParams(),
                    new ExtUriRequest(url, toJson(params)), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void ShutDown() {
        getAsyncClient().shutdown();
        if (commonParams != null)
            commonParams.clear();
    }

    /**
     * Builds the Appkey and Timestamp entries, plus Nonce and Signature when a salt is set. The
     * signature is SHA1.toSHA1 of salt, nonce and timestamp concatenated as text, for example "s"
     * + "1234566" + "1700000000000".
     */
    private static ArrayList<NameValuePair> acknowledge() {
        String appkey = appKey;
        // Millisecond epoch time as a decimal string, shared by the Timestamp entry and the signed
        // text.
        String timestamp = Long.toString(System.currentTimeMillis());
        long nonce = 1234566;

        ArrayList<NameValuePair> ackParams = new ArrayList<NameValuePair>();
        ackParams.add(new NameValuePair("Appkey", appkey));
        ackParams.add(new NameValuePair("Timestamp", timestamp));

        // With an empty or null salt, only Appkey and Timestamp are sent.
        if (!TextUtils.isEmpty(salt)) {
            String signature = SHA1.toSHA1(salt + nonce + timestamp);
            ackParams.add(new NameValuePair("Nonce", String.valueOf(nonce)));
            ackParams.add(new NameValuePair("Signature", signature));
        }
        return ackParams;
    }

    public static void asyncPost(Context context, String url,
                                 AsyncHttpResponseHandler handler, NameValuePair... params) {
        getAsyncClient().AsyncPost(context, url, handler, buildParams(), params);
    }

    public static void asyncPostJson(String url, AsyncHttpResponseHandler handler, NameValuePair... params) {
        getAsyncClient().AsyncPostJson(null, url, buildParams(), handler, toJson(params));
    }

    public static void cancelAsyncPost(Activity activity) {
        getAsyncClient().cancelRequests(activity, true);
    }

    /**
     * Returns true only for a 2xx response whose declared length is positive. OkHttp reports -1
     * when the length is unknown, as with chunked bodies, so those also give false.
     */
    public static boolean checkUrlByGetMethod(String url) {
        try {
            Request httpRequest = new Request.Builder()
                    .url(url)
                    .build();
            Response httpResponse = getSyncClient().newCall(httpRequest).execute();
            if (null != httpResponse && httpResponse.isSuccessful()) {
                ResponseBody entity = httpResponse.body();
                // Only the length header is read; the body is closed without being consumed.
                long length = entity.contentLength();
                entity.close();
                if (length > 0)
                    return true;

            } else if (httpResponse != null) {
                httpResponse.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pushes common params and headerList to the async client. Acknowledgement values come only
     * through commonParams here, so their timestamp is the one set at init.
     */
    private static void updateHeaders() {

        ArrayList<NameValuePair> newCommonParams = new ArrayList<NameValuePair>();
        int size = commonParams.size();
        for (int i = 0; i < size; i++) {
            newCommonParams.add(commonParams.get(i));
        }

        int headsize = headerList.size();
        for (int i = 0; i < headsize; i++) {
            newCommonParams.add(headerList.get(i));
        }
        getAsyncClient().setHeader(newCommonParams);
    }

    /**
     * Blocking GET that returns the body text, "" for a missing body, or a fixed error text on a
     * non-2xx status or any exception, so callers cannot tell an error text from a real body.
     */
    public static String get(String url, NameValuePair... params) {

        try {
            String urlString = buildUrl(url, params);

            // Headers come from buildParams, so a duplicate name resolves to the last occurrence.
            Request.Builder builder = newRequestBuilder();
            Request httpRequest = builder.url(urlString).build();
            Response httpResponse = getSyncClient().newCall(httpRequest).execute();
            if (httpResponse.isSuccessful()) {
                ResponseBody entity = httpResponse.body();

                if (entity != null) {
                    return entity.string();
                } else {
                    return "";
                }
            } else {
                httpResponse.close();
                return "返回值异常ResponseCode!=200";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "返回值异常ResponseCode:-200";
        }

    }

    /**
     * Clears commonParams, so it discards acknowledgement entries stored by init(appKey, salt) if
     * it runs after that call.
     */
    public static void init(NameValuePair... params) {
        commonParams.clear();
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++)
                commonParams.add(params[i]);
        }
        updateHeaders();
    }

    /**
     * Each header() call replaces an earlier header with the same name. If commonParams holds a
     * Timestamp from init and acknowledge adds a new one, only the new one is sent.
     */
    private static Request.Builder newRequestBuilder() {

        ArrayList<NameValuePair> headers = buildParams();
        Request.Builder builder = new Request.Builder();

        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                NameValuePair head = headers.get(i);
                builder.header(head.getKey(), head.getValue());
            }
        }


        return builder;
    }

    /**
     * Synchronized so concurrent first calls build only one client. If setup throws one of the
     * caught exceptions, the field stays null, null is returned, and the next call tries again.
     */
    private static synchronized OkHttpClient getSyncClient() {
        try {

            if (mSyncHttpClient == null) {

                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                builder.connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS);


                // Passing a null KeyStore to init makes the factory use the platform's default
                // trusted certificates.
                final javax.net.ssl.TrustManagerFactory trustManagerFactory = javax.net.ssl.TrustManagerFactory
                        .getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((java.security.KeyStore) null);
                final javax.net.ssl.TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                final javax.net.ssl.SSLContext sslContext = javax.net.ssl.SSLContext
                        .getInstance("SSL");

                sslContext.init(null, trustManagers,
                        new java.security.SecureRandom());

                final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext
                        .getSocketFactory();

                // The first trust manager is cast to X509TrustManager because OkHttp needs it
                // alongside the socket factory.
                builder.sslSocketFactory(sslSocketFactory, (javax.net.ssl.X509TrustManager) trustManagers[0]);

                // Rejects empty hosts and any host in excludeHosts. Every other host is checked by
                // the platform's default HTTPS hostname verifier.
                builder.hostnameVerifier(new javax.net.ssl.HostnameVerifier() {
                    public boolean verify(String host,
                                          javax.net.ssl.SSLSession session) {
                        if (TextUtils.isEmpty(host))
                            return false;

                        List<String> excludeHostList = Arrays.asList(excludeHosts);
                        if (excludeHostList.contains(host))
                            return false;

                        return javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier()
                                .verify(host, session);
                    }
                });

                mSyncHttpClient = builder.build();
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (java.security.KeyStoreException e) {
            e.printStackTrace();
        }

        return mSyncHttpClient;
    }

    /**
     * Callback type taken by the postFile overloads.
     */
    public static interface IUploadProgress {

        public void onProgress(int currentProgres);
    }

    /**
     * Like newRequestBuilder, but it also sets the URL and adds Connection and Charset headers
     * first. buildParams entries with the same names would replace them.
     */
    private static Request.Builder newHeaderBuilder(String url) {

        Request.Builder builder = new Request.Builder().url(url);
        builder.header("Connection", "Keep-Alive");
        builder.header("Charset", "UTF-8");
        ArrayList<NameValuePair> headers = buildParams();
        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                NameValuePair head = headers.get(i);
                builder.header(head.getKey(), head.getValue());
            }
        }

        return builder;
    }

    /**
     * Delegates with isFeeds set to false.
     */
    public static String post(String url, NameValuePair... params) {
        return post(url, false, params);
    }

    public static String postFile(HttpClient.IUploadProgress progress, String uploadUrl,
                                  List<NameValuePair> fileParams) {

        return postFile(progress, uploadUrl, fileParams, null);
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen. Passing null or an
     * empty list clears all extra headers.
     */
    public static void setHeaderList(List<NameValuePair> params) {
        headerList.clear();
        if (params != null && params.size() > 0) {
            int size = params.size();
            for (int i = 0; i < size; i++)
                headerList.add(params.get(i));
        }
        updateHeaders();
    }

    private static synchronized AsyncHttpClient getAsyncClient() {
        if (mHttpClient == null) {
            mHttpClient = new AsyncHttpClient();
        }
        return mHttpClient;
    }

    /**
     * Used only by init(appKey, salt) to store the acknowledgement entries as common params.
     */
    private static void setCommonParams(ArrayList<NameValuePair> params) {
        commonParams.clear();
        commonParams.addAll(params);
        updateHeaders();

    }

    public static void asyncPost(String url, HttpResHandler handler,
                                 ArrayList<NameValuePair> params) {
        getAsyncClient().AsyncPost(null, url, handler, buildParams(), params);
    }

    /**
     * Sends the pairs through ExtRequstHttp with a fresh buildParams header list. Exceptions
     * become an empty string.
     */
    public static String post(String url, boolean isFeeds,
                              NameValuePair... params) {

        ExtUriRequest urlRequest = new ExtUriRequest(url, params);
        ArrayList<NameValuePair> headers = buildParams();

        try {

            return ExtRequstHttp.doMake(null, getSyncClient(), headers,
                    urlRequest, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uploads a multipart form. keyParams become text fields, and each fileParams value is a local
     * file path sent as a file part named after the file. It returns the body text, "" on
     * exception or empty body, or a fixed failure text on a non-2xx status.
     */
    public static String postFile(HttpClient.IUploadProgress progress, String uploadUrl,
                                  List<NameValuePair> fileParams, NameValuePair... keyParams) {

        Response httpResponse = null;

        try {
            Request.Builder builder = newHeaderBuilder(uploadUrl);
            if (builder == null) {
                return "";
            }
            MultipartBody.Builder multipartbuilder = new MultipartBody.Builder();

            multipartbuilder.setType(MultipartBody.FORM);
            if (keyParams != null) {
                for (int i = 0; i < keyParams.length; i++) {

                    NameValuePair keyParam = keyParams[i];

                    multipartbuilder.addFormDataPart(keyParam.getKey(), keyParam.getValue());
                }
            }

            // A null fileParams throws here, and the catch below turns that into "".
            int size = fileParams.size();
            for (int i = 0; i < size; i++) {
                NameValuePair fileParam = fileParams.get(i);
                // Part filename is file.getName(); for a value of "/sdcard/a/pic.jpg" the part is
                // sent as "pic.jpg" with no content type.
                java.io.File file = new java.io.File(fileParam.getValue());
                multipartbuilder
                        .addFormDataPart(fileParam.getKey(), file.getName(), RequestBody.create(
                                null, file));
            }

            RequestBody multipartBody = multipartbuilder.build();
            Request httpRequest = builder
                    .url(uploadUrl)
                    .post(multipartBody)
                    .build();

            // Each upload builds its own client with longer connect and read timeouts. It does not
            // use getSyncClient, so the custom hostname verifier and socket factory do not apply.
            OkHttpClient.Builder uploadBuilder = new OkHttpClient().newBuilder();

            uploadBuilder.connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);

            httpResponse = uploadBuilder.build().newCall(httpRequest).execute();

            if (httpResponse != null && httpResponse.isSuccessful()) {

                ResponseBody httpEntity = httpResponse.body();

                if (httpEntity != null) {
                    return httpEntity.string();
                } else {
                    return "";
                }
            } else {
                if (httpResponse != null) {
                    httpResponse.close();
                }
                return "上传失败";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler handler,
                                 NameValuePair... params) {
        getAsyncClient().AsyncPost(null, url, handler, buildParams(), params);
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler handler,
                                 HashMap<String, String> params) {
        getAsyncClient().AsyncPost(null, url, handler, buildParams(), params);

    }

    private static String buildUrl(String url, NameValuePair... params) {
        StringBuffer sb = new StringBuffer();
        if (params != null && params.length > 0) {
            boolean run_first = true;
            sb.append(url + "?");
            for (NameValuePair p : params) {
                if (!run_first) {
                    sb.append("&" + p.getKey() + "=" + p.getValue());
                } else {
                    sb.append(p.getKey() + "=" + p.getValue());
                    run_first = false;
                }
            }

        } else
            sb.append(url);
        return sb.toString();
    }

    /**
     * A non-null postParams is used instead of buildParams, so no fresh acknowledgement or
     * headerList entries are sent.
     */
    public static void asyncPost(String url, AsyncHttpResponseHandler handler,
                                 ArrayList<NameValuePair> postParams, NameValuePair... params) {
        getAsyncClient().AsyncPost(null, url, handler,
                postParams == null ? buildParams() : postParams, params);
    }

    /**
     * Stores the credentials, then saves one acknowledgement snapshot into commonParams and the
     * async client's headers. This replaces any earlier init(params) contents.
     */
    public static void init(String appKey, String salt) {
        HttpClient.appKey = appKey;
        HttpClient.salt = salt;
        setCommonParams(acknowledge());
    }

    /**
     * Posts a prebuilt string body. Failures return "" just as in the other blocking posts.
     */
    public static String post(String url, String body) {
        try {
            return ExtRequstHttp.doMake(null, getSyncClient(), buildParams(),
                    new ExtUriRequest(url, body), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Asynchronous GET on the shared OkHttp client. onStart runs on the caller's thread before
     * enqueueing. onFailure and onResponse run on OkHttp's dispatcher thread and receive the
     * Response unread, so the handler must consume or close it.
     */
    public static void get(String url, AsyncHttpResponseHandler handler, NameValuePair... params) {

        try {
            String urlString = buildUrl(url, params);

            Request.Builder builder = newRequestBuilder();
            Request httpRequest = builder.url(urlString).build();
            Call task = getSyncClient().newCall(httpRequest);


            if (handler != null)
                handler.onStart();

            // Errors while building the URL or request are caught below, and then the handler
            // receives no callbacks at all.
            task.enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    if (handler != null) handler.onFailure(call, e);
                }

                public void onResponse(Call call, Response response) throws IOException {
                    if (handler != null) handler.onResponse(call, response);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each value is stored as a JSON string, and a repeated key keeps the last value, so a=1
     * followed by a=2 gives {"a":"2"}. If put throws, the entries added so far are still returned.
     */
    private static String toJson(NameValuePair... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (params != null && params.length > 0) {
                for (NameValuePair item : params) {
                    jsonObject.put(item.getKey(), item.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


}
