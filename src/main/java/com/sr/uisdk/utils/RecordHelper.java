/*
 * Configures and runs screen recording sessions. initConfig turns the saved SRConfig choices and
 * the real display size into a RecSdkConfig, and startRecord passes that config to RecSdkManager
 * together with a listener. The first output target is a pending MediaStore row on API 29 and
 * above, or a plain file path otherwise. Each extra segment requested through getClipPath reuses
 * the same base name with a rising index. Every target is added to recordedPaths and saved through
 * SdkEntry, and the list is cleared again when the session finishes or fails. Listener callbacks
 * update the float window and send local broadcasts, while the recording flag and a 10 second
 * handler timeout cover only the start-up phase.
 */
package com.sr.uisdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sr.core.RecSdkConfig;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.bean.EffectInfo;
import com.sr.uisdk.bean.NsInfo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordHelper {
    private static RecordHelper instance;

    /**
     * True from startRecord until the first listener callback, the timeout message or a failure
     * notice; every callback sets it back to false, so it does not stay true for the whole
     * recording.
     */
    private boolean recording = false;

    /**
     * Free space threshold in MB, checked once before starting and again in checkSdFree during
     * recording.
     */
    private int minSpaceMb = 200;
    /**
     * Minimum growth of the value passed to onGetRecordStatus between two free-space checks; it is
     * compared against those raw values.
     */
    private final int sdCheckIntervalMs = 5 * 1000;

    private String fileName;
    private String outputPath;
    /**
     * Every output target of the current session, the first one plus its segments; each addition
     * is saved through SdkEntry.saveRecordingList.
     */
    private List<String> recordedPaths = new ArrayList<>();

    /**
     * Chosen again in each startRecord: true on API 29 and above, where targets are content URI
     * strings instead of file paths.
     */
    private boolean useMediaStore;

    private final int timeoutMs = 10 * 1000;
    /**
     * Message 20 is the start-up timeout posted by startRecord; if no callback removes it within
     * timeoutMs, recording drops back to false.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 20) {
                recording = false;
            }
        }
    };

    /**
     * Created on first use; every caller shares the same session state.
     */
    public static RecordHelper getInstance() {
        if (instance == null) {
            instance = new RecordHelper();
        }
        return instance;
    }

    /**
     * Segment counter. startRecord resets it to 0 after the first target is made, and it is
     * incremented before each name is built, so the first extra segment gets index 1.
     */
    private int fileIndex = 0;

    /**
     * Inserts _index before the first dot, so "rec.mp4" with 2 gives "rec_2.mp4" and "a.b.mp4"
     * gives "a_2.b.mp4". A name without a dot gets _index followed by .mp4.
     */
    private String buildFileName(String originName, int index) {
        String newName;
        if (originName.contains(".")) {
            int i = originName.indexOf(".");
            newName = originName.substring(0, i) + "_" + index + originName.substring(i);
        } else {
            newName = originName + "_" + index + ".mp4";
        }
        return newName;
    }

    /**
     * Makes the target for the next segment. On the MediaStore path it inserts a pending video row
     * with parent as its relative path and returns the URI string; otherwise it returns parent
     * joined with the indexed name. Width, height and duration are passed as 0 here, unlike for
     * the first target.
     */
    private String createOutputPath(Context context, boolean useMediaStore, String originName, String parent) {
        fileIndex++;
        if (useMediaStore) {
            ContentValues values = ExportUtils.buildContentValues(0, 0, 0, context.getString(R.string.app_name), buildFileName(originName, fileIndex));
            values.put(MediaStore.Video.Media.RELATIVE_PATH, parent);
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return uri.toString();
        } else {
            return new File(parent, buildFileName(originName, fileIndex)).getAbsolutePath();
        }
    }

    /**
     * Free space in MB on the volume holding PathUtils.getBasePath(); used by both the start check
     * and checkSdFree.
     */
    private long getAvailableSpaceMB() {
        return FileUtils.getAvailableMB(PathUtils.getBasePath());
    }

    /**
     * Resets the flag and the float window, then broadcasts action_record_failed with the code and
     * message; code -5 also shows the auth toast. It serves both the local low-space failure (-13)
     * and failures reported by the SDK.
     */
    private void notifyRecordFailed(Context context, int code, String msg) {
        recording = false;
        FloatWindowUtils.getInstance().setProgress(0);
        FloatWindowUtils.getInstance().setRecording(false);
        if (code == -5) {
            Toast.makeText(context, context.getString(R.string.sr_auth_activity), Toast.LENGTH_SHORT).show();
        }
        Intent broadcast = new Intent("action_record_failed");
        broadcast.putExtra("intent_extra_failed_code", code);
        broadcast.putExtra("intent_extra_failed_msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Saves the whole list after every addition, so the stored list always matches the targets
     * created so far.
     */
    private void addRecordedPath(String path) {
        recordedPaths.add(path);
        SdkEntry.saveRecordingList(recordedPaths);
    }

    /**
     * Quality picks the short side, frame rate and bitrate: 2 gives 1080 at 30 fps and 8,192,000,
     * 1 gives 720 at 30 fps, and any other value gives 480 at 24 fps. The aspect ratio comes from
     * the clip rect or the screen, and orientation decides which side becomes the width.
     */
    public RecSdkConfig initConfig(Context context, RectF clipRect) {
        RecSdkConfig recSdkConfig = new RecSdkConfig();

        int expectResolution;

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the ratio uses the full physical screen.
        display.getRealMetrics(dm);

        int quality = SRConfig.getQuality();
        if (quality == 2) {
            expectResolution = 1080;
            recSdkConfig.setFrameRate(30);
            recSdkConfig.setVideoBitRate(1024 * 8 * 1000);
        } else if (quality == 1) {
            expectResolution = 720;
            recSdkConfig.setFrameRate(30);
            recSdkConfig.setVideoBitRate(1024 * 6 * 1000);
        } else {
            expectResolution = 480;
            recSdkConfig.setFrameRate(24);
            recSdkConfig.setVideoBitRate(1024 * 4 * 1000);
        }

        int orientation = SRConfig.getOrientation();
        // clipRect holds fractions of the screen, so it is scaled by the pixel size below; null or
        // empty means full-screen recording.
        boolean hasClip = clipRect != null && !clipRect.isEmpty();
        float ratioDisplay;
        if (hasClip) {
            //自定义区域录制,以clip图像的比例来确定宽高比
            recSdkConfig.setClipRect(clipRect);

            float clipWidth = clipRect.width() * dm.widthPixels;
            float clipHeight = clipRect.height() * dm.heightPixels;
            // In Auto mode the clip's own ratio is used; a fixed orientation uses the screen ratio
            // and leaves the direction to the swap further down.
            if (orientation == 0) {
                ratioDisplay = clipWidth / clipHeight;
            } else {
                ratioDisplay = dm.widthPixels / (dm.heightPixels + 0.0f);
            }
        } else {
            recSdkConfig.setClipRect(null);
            //全屏录制,以设备的比例来确定宽高比
            ratioDisplay = dm.widthPixels / (dm.heightPixels + 0.0f);
        }
        LogUtil.e("RecordHelper", "initConfig: " + dm + " >" + ratioDisplay);
        int outputHeight, outputWidth;
        // The short side gets expectResolution. A 1080x2400 screen at quality 1 gives ratio 0.45,
        // width 720 and height 720/0.45 = 1600, before fixOutputSize adjusts it.
        if (ratioDisplay < 1) {
            outputWidth = expectResolution;
            outputHeight = (int) (expectResolution / ratioDisplay);
        } else {
            outputHeight = expectResolution;
            outputWidth = (int) (expectResolution * ratioDisplay);
        }
        Size outSize = new Size(outputWidth, outputHeight);
        // Adjusts outSize in place; the final values are read back from it.
        Utils.fixOutputSize(outSize, false);
        int finalWidth = outSize.getWidth();
        int finalHeight = outSize.getHeight();
        LogUtil.e("RecordHelper", "initConfig: 修正后的输出size：" + outSize);
        // Orientation 1 puts the longer side on the width and 2 puts it on the height; a clip in
        // Auto mode keeps its own shape.
        if (hasClip) {
            if (orientation == 0) {
                recSdkConfig.setSize(finalWidth, finalHeight);
            } else {
                if (orientation == 1) {
                    if (finalWidth > finalHeight) {
                        recSdkConfig.setSize(finalWidth, finalHeight);
                    } else {
                        recSdkConfig.setSize(finalHeight, finalWidth);
                    }
                } else {
                    if (finalWidth > finalHeight) {
                        recSdkConfig.setSize(finalHeight, finalWidth);
                    } else {
                        recSdkConfig.setSize(finalWidth, finalHeight);
                    }
                }
            }
        } else {
            // Full-screen Auto is resolved from the current display rotation: 90 or 270 counts as
            // landscape, anything else as portrait. Only the local copy changes; the stored
            // setting stays 0.
            if (orientation == 0) {
                int rotation = display.getRotation();
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    orientation = 1;
                } else {
                    orientation = 2;
                }
            }

            if (orientation == 1) {
                if (finalWidth > finalHeight) {
                    recSdkConfig.setSize(finalWidth, finalHeight);
                } else {
                    recSdkConfig.setSize(finalHeight, finalWidth);
                }
            } else {
                if (finalWidth > finalHeight) {
                    recSdkConfig.setSize(finalHeight, finalWidth);
                } else {
                    recSdkConfig.setSize(finalWidth, finalHeight);
                }
            }
        }

        int osd = SRConfig.getOsd();
        // An osd value of 0 enables the watermark; the asset is copied to the cache once and
        // reused on later calls.
        if (osd == 0) {
            File watermarkFile = new File(context.getCacheDir(), "watermark.png");
            String pathName = watermarkFile.getAbsolutePath();
            if (!watermarkFile.exists()) {
                CoreUtils.assetRes2File(context.getAssets(), "watermark.png", pathName);
            }
            if (FileUtils.isExist(pathName)) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(pathName);

                    // For either shape, outWidth and outHeight come back as the config width and
                    // height.
                    int maxSide = Math.max(recSdkConfig.getWidth(), recSdkConfig.getHeight());
                    float widthHeightRatio = recSdkConfig.getWidth() / (recSdkConfig.getHeight() + 0.0f);

                    float outWidth;
                    float outHeight;
                    if (widthHeightRatio >= 1.0f) {
                        outWidth = maxSide;
                        outHeight = outWidth / widthHeightRatio;
                    } else {
                        outHeight = maxSide;
                        outWidth = widthHeightRatio * outHeight;
                    }
                    // watermark sits in the bottom right corner, scaled against a 720 wide output
                    RectF rectF;
                    try {
                        // Worked example: a 1280x720 output with a 144x48 bitmap gives a 256x85
                        // mark at 1024,635, so left is 0.8 and top is about 0.882. The rect is
                        // stored as fractions of the output.
                        float drawWidth = (int) (outWidth * bitmap.getWidth() / 720.0f);
                        int drawHeight = (int) (drawWidth / (bitmap.getWidth() / (bitmap.getHeight() + 0.0f)));
                        float absX = (int) (outWidth - drawWidth);
                        float absY = (int) (outHeight - drawHeight);
                        rectF = new RectF();
                        rectF.right = 1.0f;
                        rectF.bottom = 1.0f;
                        rectF.left = absX / outWidth;
                        rectF.top = absY / outHeight;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the rect cannot be computed, the watermark is still set, with a null
                        // rect.
                        rectF = null;
                    }
                    recSdkConfig.setWatermark(pathName, rectF);
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        recSdkConfig.setAudioSource(Utils.mapEncoderMode(SRConfig.getAudioSource()));
        recSdkConfig.setMute(SRConfig.isMuted());

        int currentEffectIndex = SRConfig.getEffect();
        // The stored effect and ns values are used directly as list indexes, so they must be valid
        // for these lists.
        EffectInfo effectInfo = ValueUtils.getEffectInfoList(context).get(currentEffectIndex);
        recSdkConfig.setFilterType(effectInfo.getFilterType());

        int nsIndex = SRConfig.getNs();
        NsInfo nsInfo = ValueUtils.getNsInfoList(context).get(nsIndex);
        recSdkConfig.setNsLevel(nsInfo.getNsLevel());

        // API 30 and above use a split size of 100,000; older versions use 3500.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            recSdkConfig.setSplitSize(100 * 1000);
        } else {
            recSdkConfig.setSplitSize(3500);
        }

        LogUtil.i("RecordHelper", "initConfig: " + recSdkConfig);
        return recSdkConfig;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Each call builds a new listener, so lastCheckedProgress starts from 0 in every session. The
     * SDK is started only after the first target exists and the free-space check passes.
     */
    public void startRecord(Context context, RecSdkConfig recSdkConfig) {
        progress = 0;
        recording = true;
        // Removing the message first leaves a single pending timeout if startRecord is called
        // again quickly.
        handler.removeMessages(20);
        handler.sendEmptyMessageDelayed(20, timeoutMs);
        useMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        recordedPaths.clear();
        SdkEntry.saveRecordingList(null);
        if (useMediaStore) {
            fileName = PathUtils.generateVideoName();
            ContentValues values = ExportUtils.buildContentValues(recSdkConfig.getWidth(), recSdkConfig.getHeight(), 0, context.getString(R.string.app_name), fileName);
            // The first target sits under a relative path named by the app key and carries the
            // output width and height; later segments use the same relative path.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, SdkEntry.getAppKey());
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            outputPath = uri.toString();
        } else {
            outputPath = PathUtils.createVideoPath();
        }
        recSdkConfig.setVideoPath(outputPath);
        // Reset after the first target, so segments are numbered 1, 2 and so on from the base
        // name.
        fileIndex = 0;
        long mbFree = getAvailableSpaceMB();
        if (mbFree < minSpaceMb) {
            if (useMediaStore) {
                // Removes the pending row inserted above, so no empty entry is left when recording
                // does not start.
                context.getContentResolver().delete(Uri.parse(outputPath), null, null);
            }
            notifyRecordFailed(context, -13, "The remaining disk capacity " + mbFree + "M,less than " + minSpaceMb + "M");
        } else {
            // The first target is saved to the list before the SDK starts.
            addRecordedPath(outputPath);
            RecSdkManager.startRecording(context, recSdkConfig, new RecSdkManager.RecSdkMessageListener() {

                private void clearRecordedPaths() {
                    recordedPaths.clear();
                    SdkEntry.saveRecordingList(null);
                }

                // Calls SdkEntry.initRecSdk only when free space falls below minSpaceMb; nothing
                // else in this listener reacts to low space.
                private void checkSdFree() {
                    long mbFree = getAvailableSpaceMB();
                    if (mbFree < minSpaceMb) {
                        SdkEntry.initRecSdk(context);
                    }
                }

                // Called by the SDK for each new segment. The base name is the MediaStore fileName
                // or the first file's name, never the previous segment's name, so a file session
                // yields rec_1.mp4 and rec_2.mp4 next to rec.mp4.
                @Override
                public String getClipPath() {
                    String newSegmentPath;
                    if (useMediaStore) {
                        newSegmentPath = createOutputPath(context, useMediaStore, fileName, SdkEntry.getAppKey());
                    } else {
                        File file = new File(outputPath);
                        String fileName = file.getName();
                        String parent = file.getParent();
                        newSegmentPath = createOutputPath(context, useMediaStore, fileName, parent);
                    }
                    addRecordedPath(newSegmentPath);
                    return newSegmentPath;
                }

                @Override
                public void onGetRecordStatus(int i) {
                    handler.removeMessages(20);
                    recording = false;
                    progress = i;
                    FloatWindowUtils.getInstance().setProgress(i);
                    Intent intent = new Intent("action_record_status");
                    intent.putExtra("intent_extra_progress", i);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    if (i - lastCheckedProgress > sdCheckIntervalMs) {
                        checkSdFree();
                        lastCheckedProgress = i;
                    }
                }

                @Override
                public void onRecordBegin() {
                    handler.removeMessages(20);
                    recording = false;
                    FloatWindowUtils.getInstance().setRecording(true);
                    Intent intent = new Intent("action_record_begin");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

                @Override
                public void onRecordFailed(int errorCode, String reason) {
                    handler.removeMessages(20);
                    clearRecordedPaths();
                    notifyRecordFailed(context, errorCode, reason);
                }

                private long lastCheckedProgress = 0;

                @Override
                public void onRecordFinished(ArrayList<String> arrayList) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        String path = arrayList.get(i);
                        Utils.saveToGallery(context, path);
                    }
                    clearRecordedPaths();

                    handler.removeMessages(20);
                    recording = false;

                    Intent intent = new Intent("action_record_end");
                    intent.putStringArrayListExtra("intent_extra_end", arrayList);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    FloatWindowUtils.getInstance().setProgress(0);
                    FloatWindowUtils.getInstance().setRecording(false);

                    // The float window view is restored only when it is active.
                    if (FloatWindowUtils.getInstance().isActive()) {
                        FloatWindowUtils.getInstance().restoreView();
                    }
                    Intent successIntent = new Intent("action_sr_record_success");
                    successIntent.putStringArrayListExtra("param_sr_path", arrayList);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(successIntent);
                }
            });
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Last value from onGetRecordStatus; startRecord resets it to 0.
     */
    private int progress;
}
