/*
 * Base receiver that turns the SDK's record-success and screenshot-success broadcasts into two
 * abstract callbacks, and ignores any other action.
 */
package com.sr.uisdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.uisdk.utils.FloatWindowUtils;

import java.util.ArrayList;

public abstract class SRReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the null check, so it sees every delivery, including a
        // null intent.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if(null == intent){
            return;
        }
        String action = intent.getAction();
        if(TextUtils.equals(action,"action_sr_record_success")){
            // A record success carries a list of output paths under the same extra key that a shot
            // uses for its single path.
            onRecordSuccess(context,intent.getStringArrayListExtra("param_sr_path"));
        }else if(TextUtils.equals(action,"action_sr_shot_success")){
            int type = intent.getIntExtra("action_sr_shot_type",0);
            // Shot type 1 closes the paint window before the subclass callback runs. Other types,
            // including the default 0 used when the extra is missing, leave the window open.
            if(type ==1){
                FloatWindowUtils.getInstance().closePaintWindow();
            }
            onShotSuccess(context,intent.getStringExtra("param_sr_path"));
        }
    }

    public abstract void onShotSuccess(Context context, String path);

    public abstract void onRecordSuccess(Context context, ArrayList<String> pathList);
}
