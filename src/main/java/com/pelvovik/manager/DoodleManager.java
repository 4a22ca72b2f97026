package com.pelvovik.manager;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.model.ISortApi;
import com.pelvovik.model.doodle.DoodleInfoConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The doodle brushes: the plain pen, the eraser, and the settings of a downloaded brush effect.
 */
public class DoodleManager {
    private static final DoodleManager sInstance = new DoodleManager();
    /** Settings file inside an unpacked brush effect. */
    private static final String CONFIG = "config.json";
    private DoodleInfoConfig mBase;
    private DoodleInfoConfig mErase;

    public static DoodleManager getInstance() {
        return sInstance;
    }

    public DoodleInfoConfig getBaseConfig(Context context) {
        if (mBase == null) {
            mBase = new DoodleInfoConfig(new ISortApi(), null);
        }
        return mBase;
    }

    public DoodleInfoConfig getEraseConfig(Context context) {
        if (mErase == null) {
            mErase = new DoodleInfoConfig(new ISortApi(), null);
            mErase.setEraser(true);
        }
        return mErase;
    }

    /** Reads the unpacked effect's settings ("disabledHardness"); none means all may be set. */
    public void parsingConfig(DoodleInfoConfig config) {
        File file = new File(config.getLocalPath(), CONFIG);
        if (!FileUtils.isExist(file.getPath())) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            config.setDisabledHardness(json.optBoolean("disabledHardness", false));
        } catch (IOException | JSONException e) {
            config.setDisabledHardness(false);
        }
    }
}
