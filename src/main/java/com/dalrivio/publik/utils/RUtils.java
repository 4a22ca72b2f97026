package com.dalrivio.publik.utils;

public class RUtils {
    /** A content:// or file:// address rather than a plain file path. */
    public static boolean isUri(String path) {
        return path != null && (path.startsWith("content://") || path.startsWith("file://"));
    }
}
