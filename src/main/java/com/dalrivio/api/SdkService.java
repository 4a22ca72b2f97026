package com.dalrivio.api;

import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.TrimConfiguration;
import com.dalrivio.api.manager.UIConfiguration;

/**
 * Keeps the current export, UI, camera, trim and compress configurations; each screen reads them
 * when it runs.
 */
public class SdkService {
    private ExportConfiguration mExportConfig = new ExportConfiguration();
    private UIConfiguration mUIConfig = new UIConfiguration();
    private CameraConfiguration mCameraConfig = new CameraConfiguration();
    private TrimConfiguration mTrimConfig = new TrimConfiguration();
    private CompressConfiguration mCompressConfig = new CompressConfiguration.Builder().get();

    /** A null export configuration keeps the current one. */
    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig) {
        if (exportConfig != null) {
            mExportConfig = exportConfig;
        }
        mUIConfig = uiConfig;
    }

    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig,
                                  CameraConfiguration cameraConfig) {
        initConfiguration(exportConfig, uiConfig);
        initConfiguration(cameraConfig);
    }

    /**
     * Face effects run only with a licence pack the engine accepts. The engine here accepts no
     * pack, so they stay off whatever was asked.
     */
    public void initConfiguration(CameraConfiguration cameraConfig) {
        cameraConfig.enableFaceu = false;
        mCameraConfig = cameraConfig;
    }

    public void initTrimConfiguration(TrimConfiguration config) {
        mTrimConfig = config;
    }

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

    public CameraConfiguration getCameraConfig() {
        return mCameraConfig;
    }

    public TrimConfiguration getTrimConfig() {
        return mTrimConfig;
    }
}
