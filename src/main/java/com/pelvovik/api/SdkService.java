package com.pelvovik.api;

import com.pelvovik.manager.UIConfiguration;

/**
 * The editor's configuration the host app may change.
 */
public class SdkService {
    private final UIConfiguration mUIConfig = new UIConfiguration();

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }
}
