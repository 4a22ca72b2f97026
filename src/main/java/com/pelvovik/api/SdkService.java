package com.pelvovik.api;

import android.content.res.Resources;

import com.dalrivio.api.BaseSdkEntry;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;

/**
 * The editor's configuration the host app may change.
 */
public class SdkService {
    private final UIConfiguration mUIConfig = new UIConfiguration();
    private final ExportConfiguration mExportConfig = new ExportConfiguration();

    /** The resource addresses are the ones the host configured on the editor SDK (BaseSdkEntry). */
    public UIConfiguration getUIConfig() {
        com.dalrivio.api.manager.UIConfiguration host = BaseSdkEntry.getSdkService().getUIConfig();
        mUIConfig.mResTypeUrl = host.mResTypeUrl;
        mUIConfig.effectUrl = host.effectUrl;
        mUIConfig.filterUrl = host.filterUrl;
        mUIConfig.transitionUrl = host.transitionUrl;
        mUIConfig.soundTypeUrl = host.soundTypeUrl;
        mUIConfig.soundUrl = host.soundUrl;
        // a screen whose smallest width is 600dp or more is a tablet's
        mUIConfig.setPad(Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600);
        return mUIConfig;
    }

    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }
}
