package com.pelvovik.manager;

/**
 * How the editor screens look (the tablet layouts when isPad) and where they read their resources:
 * the resource server's category list (mResTypeUrl) and item lists by kind, with the lowest
 * resource version each kind accepts. Unset addresses leave those panels showing a load error.
 */
public class UIConfiguration {
    private boolean mPad;
    public String mResTypeUrl;
    public String transitionUrl;
    public int mMinVerTransition;
    public String effectUrl;
    public String filterUrl;
    public int mMinVerFilter;
    public int mMinVerEffect;
    public String soundTypeUrl;
    public String soundUrl;
    public String backgroundUrl;
    /** Sign-in token the cloud music lists are asked with. */
    public String mCloudAuthorizationInfo;

    public boolean isPad() {
        return mPad;
    }

    public void setPad(boolean pad) {
        mPad = pad;
    }

    /** Item list of the effect kinds (special effects, doodle brushes). */
    public String getEffectUrl() {
        return effectUrl;
    }
}
