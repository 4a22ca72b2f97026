package com.pelvovik.api;

import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;

/**
 * The editor's configuration the host app may change.
 */
public class SdkService {
    private final UIConfiguration mUIConfig = new UIConfiguration();
    private final ExportConfiguration mExportConfig = new ExportConfiguration();

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }

    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }
}
