package com.dalrivio.api;

import android.app.Activity;
import android.content.Context;

import com.dalrivio.api.callback.IExportCallBack;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.api.SdkEntry;
import com.alvaza.utils.internal.CoreStatus;

/**
 * Entry of the editor module: holds the one SdkService with the configurations the screens read,
 * the data folder and the host's export callback given at initialize.
 */
public class BaseSdkEntry {
    private static final SdkService sSdkService = new SdkService();
    private static String sDataDir;
    private static IExportCallBack sExportCallBack;
    private static Runnable sPendingExport;

    public static SdkService getSdkService() {
        return sSdkService;
    }

    /**
     * Keeps the data folder and the export callback and initializes the engine core. The key and
     * secret are kept by no one: the editor here unlocks nothing with them.
     */
    public static void initialize(Context context, String dataDir, String appKey, String appSecret,
                                  IExportCallBack callBack) {
        sDataDir = dataDir;
        sExportCallBack = callBack;
        CoreStatus.setInitialized(true);
    }

    public static boolean isInitialized() {
        return sDataDir != null;
    }

    /** Asks the host before an export; the export goes on when the host calls onContinueExport. */
    public static void onExport(Context context, int which) {
        if (sExportCallBack != null) {
            sExportCallBack.onExport(context, which);
        }
    }

    /** Asks the host before the export, which runs when the host calls onContinueExport. */
    public static void onExport(Context context, int which, Runnable export) {
        sPendingExport = export;
        onExport(context, which);
    }

    /**
     * The album, then the editor on the picked media: the album's choice (album_result) comes back
     * under requestCode, whose host handler opens the editor for its result under requestCode too.
     */
    public static void selectMedia(Activity activity, int requestCode) {
        SdkEntry.openAlbum(activity, sSdkService.getUIConfig().albumSupportFormat, requestCode);
    }

    public static void onContinueExport(Context context) {
        onContinueExport(context, true);
    }

    public static void onContinueExport(Context context, boolean watermark) {
        onContinueExport(context, watermark, sSdkService.getExportConfig().getVideoMinSide());
    }

    /** The export goes on with or without the watermark, at minSide px on the shorter side. */
    public static void onContinueExport(Context context, boolean watermark, int minSide) {
        ExportConfiguration config = sSdkService.getExportConfig();
        if (!watermark) {
            config.setWatermarkPath(null);
        }
        config.setVideoMinSide(minSide);
        Runnable export = sPendingExport;
        sPendingExport = null;
        if (export != null) {
            export.run();
        }
    }
}
