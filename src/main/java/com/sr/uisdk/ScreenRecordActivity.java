/*
 * Thin host that places a RecordFragment in contentLayout and passes the activity's result
 * callbacks on to it.
 */
package com.sr.uisdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.sr.uisdk.fragment.RecordFragment;
import com.alvaza.base.lib.utils.StatusBarUtil;

public class ScreenRecordActivity extends BaseActivity {
    private RecordFragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_record_layout);
        StatusBarUtil.setImmersiveStatusBar(ScreenRecordActivity.this, false);
        // Each onCreate, including after recreation, builds a fresh fragment that replaces
        // whatever is in the container.
        recordFragment = RecordFragment.newInstance();
        changeFragment(R.id.contentLayout, recordFragment);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (recordFragment != null) {
            // Every result is passed on whatever its request code, so the fragment must filter by
            // code itself. The null check covers calls after onDestroy.
            recordFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (recordFragment != null) {
            recordFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference so no later callback reaches a destroyed fragment.
        recordFragment = null;
    }
}
