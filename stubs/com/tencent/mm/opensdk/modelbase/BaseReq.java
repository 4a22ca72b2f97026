/*
 * Stand-in for the WeChat open SDK (outside sign-in/payment service, not rebuilt): a request to the
 * WeChat app.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
