package com.pelvovik.model;

/**
 * A permission the editor asks for: its icon, name and why it is needed.
 */
public class PermissionInfo {
    private final int mIcon;
    private final String mName;
    private final String mReason;

    public PermissionInfo(int icon, String name, String reason) {
        mIcon = icon;
        mName = name;
        mReason = reason;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getName() {
        return mName;
    }

    public String getReason() {
        return mReason;
    }
}
