/*
 * Wraps SdkEntry.playVideo and overwrites a MediaStore video thumbnail with a frame rendered by
 * VirtualVideo. saveVideoThumbnail takes the media id from the Uri, requests the MediaStore
 * thumbnail, renders a half-size snapshot, looks up the thumbnail's file path and writes the
 * snapshot there.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.lite.api.SdkEntry;

public class SDKUtils {
    public static void playVideo(Context mContext, String path) {
        SdkEntry.playVideo(mContext, path);
    }

    static void saveVideoThumbnail(final Context mContext, Uri mFileUri, String filePath, int width, int height){
        // The id is the last path segment; for example, a path ending in /media/42 gives "42". It
        // must be numeric, or Long.parseLong below throws.
        final String mediaId = mFileUri.getPath().substring(mFileUri.getPath().lastIndexOf("/") + 1, mFileUri.getPath().length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The bitmap is recycled unused; MediaStore builds a missing thumbnail on this call, which
        // gives the query below a row to find.
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), Long.parseLong(mediaId), MediaStore.Video.Thumbnails.MINI_KIND, options);
        if (bitmap != null) {
            bitmap.recycle();
        }

        VirtualVideo virtualVideo = new VirtualVideo();
        try {
        Scene mediaScene = VirtualVideo.createScene();
        MediaObject media = null;
        try {
            media = new MediaObject(filePath);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            // Returning inside the try still runs the finally, so virtualVideo is released when
            // the file is rejected.
            return;
        }
        mediaScene.addMedia(media);
        virtualVideo.addScene(mediaScene);
        // Half the given size: 1280x720 gives 640x360. A width or height below 2 gives a zero
        // dimension, which createBitmap rejects.
        Bitmap snapshot = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.ARGB_8888);
        if (virtualVideo.getSnapshot(mContext, 0.2f, snapshot, false)) {
            // 第一步: 根据id查找数据数据库

            Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.
                            Thumbnails.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                    new String[]{mediaId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    // 第二步: 保存从视频中截取的帧数据到SD卡
                    try {
                        BitmapUtils.saveBitmapToFile(snapshot, 100, path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                cursor.close();
            }

        }
        snapshot.recycle();
        } finally {
        // 必须release
        virtualVideo.release();
        }

    }
}
