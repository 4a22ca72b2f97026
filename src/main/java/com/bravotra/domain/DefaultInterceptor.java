/*
 * Adds four fixed headers (product, version, credits and domain) to each request passing through
 * an OkHttp client. It first copies the request's own headers into a new builder, then hands the
 * rebuilt request on down the chain.
 */
package com.bravotra.domain;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterceptor implements Interceptor {
    private String version;
    private String product;
    private String credits;
    private String domain;

    /**
     * All four values must be non-null, because OkHttp's header() rejects a null value when a
     * request passes through.
     */
    public DefaultInterceptor(String product, String version, String credits, String domain) {
        this.product = product;
        this.version = version;
        this.credits = credits;
        this.domain = domain;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        Headers headers = request.headers();
        // A header with several values keeps all of them, since values() returns each value in order
        // and addHeader() appends.
        for (String name : headers.names()) {
            builder.removeHeader(name);
            for (String value : headers.values(name)) {
                if (value != null) {
                    builder.addHeader(name, value);
                }
            }
        }
        // header() replaces any value of the same name, so these four win over a header the caller
        // set.
        builder.header("X-Product", product);
        builder.header("X-Version", version);
        builder.header("X-Credits", credits);
        builder.header("X-Domain", domain);
        return chain.proceed(builder.build());
    }

}
