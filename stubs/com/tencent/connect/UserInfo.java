/*
 * Stand-in for the QQ sign-in SDK (outside sign-in service, not rebuilt): the profile request; the
 * service is not available, so it answers with an error.
 */
package com.tencent.connect;

import android.content.Context;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ profile is not available", null));
    }
}
