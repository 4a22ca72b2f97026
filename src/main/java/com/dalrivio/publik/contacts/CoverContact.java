package com.dalrivio.publik.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivio.publik.utils.PathUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture for the cover; the result is a local file path (a picked content:// picture is
 * copied to a temp file), or null when nothing was picked.
 */
public class CoverContact extends ActivityResultContract<Void, List<String>> {
    private Context mContext;

    /** The context copies a picked picture; a contract made again with its screen has one too. */
    public CoverContact(Context context) {
        mContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        mContext = context.getApplicationContext();
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    @Override
    public List<String> parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null || intent.getData() == null) {
            return null;
        }
        Uri uri = intent.getData();
        if ("file".equals(uri.getScheme())) {
            return listOf(uri.getPath());
        }
        String path = PathUtils.getTempFileNameForSdcard("cover_pick", "jpg");
        try (InputStream in = mContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return listOf(path);
    }

    private static List<String> listOf(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }
}
