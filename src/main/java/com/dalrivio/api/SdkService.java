package com.dalrivio.api;

import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;

/**
 * Keeps the current export, UI and compress configurations; each screen reads them when it runs.
 */
public class SdkService {
    private ExportConfiguration mExportConfig = new ExportConfiguration();
    private UIConfiguration mUIConfig = new UIConfiguration();
    private CompressConfiguration mCompressConfig = new CompressConfiguration.Builder().get();

    public void initCompressConfiguration(CompressConfiguration config) {
        mCompressConfig = config;
    }

    public CompressConfiguration getCompressConfig() {
        return mCompressConfig;
    }

    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }
}
