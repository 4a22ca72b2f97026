package com.alvaza.base.http;

/**
 * One name/value pair: a header, a query or form field.
 */
public class NameValuePair {

    private final String key;
    private final String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
