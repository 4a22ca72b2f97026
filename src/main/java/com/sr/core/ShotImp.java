/*
 * Takes one screenshot through a MediaProjection and reports the result back to the owning
 * RecSdkService. captureScreen mirrors the real display into a one-image ImageReader through a
 * virtual display. 300 ms later, on the handler's thread, it reads the newest frame, turns it into
 * a bitmap, saves it and adds it to the gallery. Success and failure are both reported through
 * service.sendMessage with code 12 and through the shot notification. The virtual display and the
 * reader are released at the end of the delayed task.
 */
package com.sr.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sr.uisdk.R;
import com.sr.uisdk.api.SdkEntry;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;

import java.io.File;
import java.nio.ByteBuffer;

class ShotImp {
    private RecSdkService service;
    /**
     * Target for the delayed capture. The no-argument constructor ties it to the looper of the
     * thread that builds ShotImp, so the capture task runs on that thread; handleMessage adds
     * nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private File getExternalDir(String path) {
        return this.service.getExternalFilesDir(path);
    }

    ShotImp(RecSdkService service) {
        this.service = service;
    }

    /**
     * Failure report: the same code 12 as the success path, but -1 where success passes 0, with
     * the text under result_msg.
     */
    private void sendResultMessage(String resultMsg) {
        this.service.sendMessage(12, -1, new RecSdkService.NameValuePair("result_msg", resultMsg));
    }

    void captureScreen(MediaProjection mediaProjection, String path, int action) {
        WindowManager wm = (WindowManager) this.service.getSystemService(android.content.Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Real metrics include the areas under the system bars, so the capture covers the whole
        // physical screen.
        wm.getDefaultDisplay().getRealMetrics(mDisplayMetrics);

        int screenWidth = mDisplayMetrics.widthPixels;
        int screenHeight = mDisplayMetrics.heightPixels;
        int captureWidth = screenWidth;
        int captureHeight = screenHeight;

        // The reader holds at most one image, and acquireLatestImage later drops older frames and
        // keeps the newest.
        final ImageReader reader = ImageReader.newInstance(captureWidth, captureHeight, PixelFormat.RGBA_8888, 1);

        final VirtualDisplay display = mediaProjection.createVirtualDisplay("screen-mirror", captureWidth, captureHeight, Resources.getSystem().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                reader.getSurface(), null, null);
        // The delay gives the virtual display time to render a frame into the reader; if none has
        // arrived, acquireLatestImage returns null and the failure branch runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Image img = reader.acquireLatestImage();
                if (img != null) {

                    int width = img.getWidth();
                    int height = img.getHeight();
                    Image.Plane[] planes = img.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded past the visible width. Example: width 1080, pixelStride
                    // 4 and rowStride 4352 give a rowPadding of 32 bytes. The bitmap is made 1088
                    // pixels wide to match the buffer, and the crop below cuts it back to 1080.
                    int rowPadding = rowStride - pixelStride * width;
                    Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    // The pixels are already copied into the bitmap, so the image can go back to
                    // the reader here.
                    img.close();

                    Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, width, height);

                    if (b != null) {
                        String absolutePath;
                        // When no path is given, the file goes in the app's external Shot folder
                        // under a millisecond timestamp name.
                        if (TextUtils.isEmpty(path)) {
                            File file = new File(getExternalDir("Shot"), "IMG_" + System.currentTimeMillis() + ".jpg");
                            absolutePath = file.getAbsolutePath();
                        } else {
                            absolutePath = path;
                        }
                        try {
                            BitmapUtils.saveBitmapToFile(b, 100, absolutePath);

                            String appName = getService(ShotImp.this).getString(R.string.app_name);
                            String resultList = InsertToGalleryUtils.insert2Gallery(getService(ShotImp.this),
                                    absolutePath, appName, SdkEntry.getAppKey());
                            // The success report carries the gallery result and the caller's
                            // action code as a string.
                            getService(ShotImp.this).sendMessage(12, 0,
                                    new RecSdkService.NameValuePair("intent_extra_rec_save_file_list", resultList),
                                    new RecSdkService.NameValuePair("intent_action", action + ""));
                            SRNotificationShotManager.getInstance().updateNotification(getService(ShotImp.this), R.string.shot_success);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendResultMessage("IO Exption");
                            SRNotificationShotManager.getInstance().updateNotification(getService(ShotImp.this), R.string.shot_failed);
                        }
                        if (!b.isRecycled()) {
                            b.recycle();
                        }
                    } else {
                        sendResultMessage("Screenshot failed");
                        SRNotificationShotManager.getInstance().updateNotification(getService(ShotImp.this), R.string.shot_failed);
                    }
                    // Guards against recycling the same object twice if createBitmap returned its
                    // source.
                    if (b != bitmap) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                } else {
                    sendResultMessage("Screenshot failed");
                    SRNotificationShotManager.getInstance().updateNotification(getService(ShotImp.this), R.string.shot_failed);
                }
                // Reached after success and after both failure branches, so the projection's
                // virtual display and the reader are freed after one shot.
                display.release();
                reader.close();
            }
        }, 300);
    }

    /**
     * Accessor the anonymous capture task uses to reach the service.
     */
    static RecSdkService getService(ShotImp instance) {
        return instance.service;
    }

    static void reportError(ShotImp instance, String message) {
        instance.sendResultMessage(message);
    }
}
