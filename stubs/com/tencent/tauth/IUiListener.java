/*
 * Stand-in for the QQ sign-in SDK (outside sign-in service, not rebuilt): the callback the sign-in
 * and profile requests answer through.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
