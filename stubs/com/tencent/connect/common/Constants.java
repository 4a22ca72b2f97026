/*
 * Stand-in for the QQ sign-in SDK (outside sign-in service, not rebuilt): its request code.
 */
package com.tencent.connect.common;

public final class Constants {
    /** Request code of the sign-in screen. */
    public static final int REQUEST_LOGIN = 11101;

    private Constants() {
    }
}
