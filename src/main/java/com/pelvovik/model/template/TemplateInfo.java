package com.pelvovik.model.template;

/**
 * A template made from a draft: the folder holding it.
 */
public class TemplateInfo {
    private final String mPath;

    public TemplateInfo(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
