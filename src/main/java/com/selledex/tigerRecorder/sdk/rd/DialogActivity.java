/*
 * Shows a layout with two buttons that each call SdkEntry.videoTrim with mode 0 or 1 and then
 * close the activity, while reporting every click and any new intent to analytics helpers.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selledex.tigerRecorder.R;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class DialogActivity extends Activity {

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An id other than the two trim buttons does nothing, yet the click is still tracked
        // below. finish() runs after the SdkEntry call, so the trim request is made before this
        // activity closes.
        switch (v.getId()) {
            case R.id.btnTrimVideo:
                SdkEntry.videoTrim(this, 0);
                finish();
                break;
            case R.id.btnTrimVideoTime:
                SdkEntry.videoTrim(this, 1);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the push tracking helper after the framework has handled it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
