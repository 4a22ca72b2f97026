/*
 * Short-lived activity that asks the user for screen-capture consent and passes the answer on to
 * RecSdkService. onCreate opens the system consent dialog with request code 1. onActivityResult
 * packs the result into a service intent, starts the service and finishes the activity.
 */
package com.sr.core.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.RecSdkService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VerifyActivity extends Activity {

    /**
     * compat start service
     */
    private void startServiceCompat(Context context, Intent intent) {
        // From Android O the foreground variant is used because of background-start limits;
        // RecSdkService must then call startForeground promptly, as the platform requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // screen capture request started in onCreate
            case 1: {
                Intent service = new Intent(this, RecSdkService.class);
                // data is read only on approval; on refusal the service gets sr_auth_result -1
                // instead of the extras.
                if (resultCode == RESULT_OK) {
                    service.putExtra("sr_auth_bundle", data.getExtras());
                } else {
                    service.putExtra("sr_auth_result", -1);
                }

                startServiceCompat(this, service);
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);

    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the analytics push helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
