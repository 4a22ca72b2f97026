package com.pelvovik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a video to another app through the system share sheet.
 */
public class IntentUtils {

    public static void shareVideo(Context context, Uri uri, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /** A file goes out through the app's file provider. */
    public static void shareVideo(Context context, File file, String title) {
        shareVideo(context, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), title);
    }
}
