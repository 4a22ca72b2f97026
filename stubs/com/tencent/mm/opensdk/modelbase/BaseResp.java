/*
 * Stand-in for the WeChat open SDK (outside sign-in/payment service, not rebuilt): an answer from
 * the WeChat app; type 1 is sign-in, 5 is payment.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();
}
