/*
 * Opens a picker for the URI carried in its launch intent, turns the chosen item into a file path,
 * passes that list to SdkEntry.onCustomizeAlbum and then closes. Every result, including a cancel,
 * ends in finish, so the activity lives for a single pick.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    private final int requestCode = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is skipped when the activity is restored from saved state, because the
        // earlier request is still pending and its result will arrive in onActivityResult.
        if (savedInstanceState == null)
            startActivityForResult(
                    new Intent(Intent.ACTION_PICK,getIntent().getData()),requestCode);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a null intent or a result for another request code skips the callback
        // entirely, so onCustomizeAlbum is not called.
        if (resultCode == RESULT_OK && requestCode == this.requestCode && null != data){
            ArrayList<String> listPath = new ArrayList<>();
            Uri uri = data.getData();

            // A file URI already holds the path. Any other URI is resolved by querying its DATA
            // column.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
                listPath.add(uri.getPath());
            else {
                String[] proj = new String[]{MediaStore.Audio.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    try {
                        // Only the first row is read, so listPath holds at most one entry.
                        int column = cursor.getColumnIndex(proj[0]);
                        if (column >= 0 && cursor.moveToFirst())
                            listPath.add(cursor.getString(column));
                    } finally {
                        cursor.close();
                    }
                }
            }
            // The list is passed even when empty, which happens when the query returns no cursor,
            // lacks the column or has no rows.
            SdkEntry.onCustomizeAlbum(this,listPath);
        }
        // This runs for every result, matched or not.
        finish();
    }
}
