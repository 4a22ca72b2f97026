/*
 * Builds the POST body once at construction, either JSON text or a URL-encoded form, and keeps the
 * url for ExtRequstHttp.build.
 */
package com.alvaza.base.http;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST to one url: a raw (JSON) body or form fields.
 */
public class ExtUriRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    final String url;
    final RequestBody body;

    public ExtUriRequest(String url, String body) {
        this.url = url;
        // A null body is sent as an empty JSON body.
        this.body = RequestBody.create(JSON, body == null ? "" : body);
    }

    public ExtUriRequest(String url, NameValuePair... form) {
        this.url = url;
        FormBody.Builder builder = new FormBody.Builder();
        if (form != null) {
            for (NameValuePair pair : form) {
                // Null values are sent as empty strings so every field gets a string.
                builder.add(pair.getKey(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        this.body = builder.build();
    }
}
