package com.pelvovik.model;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;

/**
 * A downloadable resource from the server: its package address and where it was unpacked.
 */
public class IApiInfo {
    private final String file;
    private String localPath;

    public IApiInfo(String file) {
        this.file = file;
    }

    /** Address of the package. */
    public String getFile() {
        return file;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** Whether the package is unpacked on this device. */
    public boolean isExistFile(Context context) {
        return FileUtils.isExist(localPath);
    }
}
