package com.dalrivio.api.manager;

/**
 * Addresses of the resource server the panels load from.
 */
public class UIConfiguration {
    public String filterUrl;
    public String mResTypeUrl;
    public String fontUrl;
}
