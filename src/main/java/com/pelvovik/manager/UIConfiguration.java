package com.pelvovik.manager;

/**
 * How the editor screens look: the tablet layouts when isPad.
 */
public class UIConfiguration {
    private boolean mPad;

    public boolean isPad() {
        return mPad;
    }
}
