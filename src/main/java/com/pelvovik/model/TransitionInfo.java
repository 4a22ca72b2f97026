package com.pelvovik.model;

import android.text.TextUtils;

import java.util.Objects;

/**
 * A transition the server lists: an engine kind by name (type), or a file to download that holds
 * a shader (glsl), json frames or a grey mask picture (jpg).
 */
public class TransitionInfo extends CategoryInfo {
    public static final int KIND_GLSL = 1, KIND_JSON = 2, KIND_JPG = 3;
    private final String mType;
    private int mKind;

    public TransitionInfo(String sortId, String id, String name, String cover, String file, String type) {
        super(sortId, id, name, cover, file);
        mType = TextUtils.isEmpty(type) ? null : type;
    }

    /** The engine kind this transition is (a TransitionType name); null for a file-drawn one. */
    public String getType() {
        return mType;
    }

    /** Nothing to download: the engine draws it without a file. */
    public boolean isBuiltIn() {
        return TextUtils.isEmpty(getFile());
    }

    public String getUrl() {
        return getFile();
    }

    public int getKind() {
        return mKind;
    }

    public void setGlsl() {
        mKind = KIND_GLSL;
    }

    public void setJson() {
        mKind = KIND_JSON;
    }

    public void setJpg() {
        mKind = KIND_JPG;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransitionInfo)) {
            return false;
        }
        TransitionInfo that = (TransitionInfo) o;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getFile(), that.getFile());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getFile());
    }
}
