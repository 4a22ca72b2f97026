/*
 * Decodes the service's local broadcasts into typed callbacks. onReceive is final: it drops
 * intents whose action is not ACTION_STR_TB, reads the message code and dispatches it. Code 11
 * goes to status with a duration, 9 to begin, SDK_MSG_STOP_SUCCESS to finished or failed by its
 * result extra, and 12 to screenshot success or failure. Other codes are ignored. Subclasses, such
 * as the one in RecSdkManager, only implement the callbacks.
 */
package com.sr.core;

import static com.sr.core.IntentConstants.ACTION_STR_TB;
import static com.sr.core.IntentConstants.EXTRA_INT_RESULT;
import static com.sr.core.IntentConstants.EXTRA_STR_RESULT_MSG;
import static com.sr.core.IntentConstants.INTENT_ACTION;
import static com.sr.core.IntentConstants.INTENT_EXTRA_RECORD_DURATION;
import static com.sr.core.IntentConstants.INTENT_EXTRA_REC_SAVE_FILE_LIST;
import static com.sr.core.IntentConstants.SDK_MSG_STOP_SUCCESS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

abstract class RecSdkMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if(!ACTION_STR_TB.equals(intent.getAction())){
            return;
        }
        // A missing code reads as 0, which matches no case, so the broadcast is ignored.
        int msgType = intent.getIntExtra("com.srsdk.messageType", 0);
        switch (msgType) {
            case 11:
                onGetRecordStatus(intent.getIntExtra(INTENT_EXTRA_RECORD_DURATION, 0));
                break;
            case 9:
                onRecordBegin();
                break;

            case SDK_MSG_STOP_SUCCESS:
                // A missing result reads as -1, which is not one of the excluded codes, so it is
                // reported through onRecordFailed.
                int result = intent.getIntExtra(EXTRA_INT_RESULT, -1);
                if (result == 0) {
                    // getStringArrayListExtra returns null when the list extra is absent, so
                    // onRecordFinished can receive null.
                    onRecordFinished(intent.getStringArrayListExtra(INTENT_EXTRA_REC_SAVE_FILE_LIST));
                } else if (result != -2 && result != -3 && result != -4) {
                    // -2, -3 and -4 only refuse one command (start while recording, pause,
                    // resume); the recording goes on, so they are no record failure.
                    onRecordFailed(result, intent.getStringExtra(EXTRA_STR_RESULT_MSG));
                }
                break;
            case 12:
                int shotResult = intent.getIntExtra(EXTRA_INT_RESULT, -1);
                if (shotResult == 0) {
                    // The shot type comes back as a string; for example "1" parses to 1. If it is
                    // missing or not numeric, parseInt throws, the exception is caught and
                    // shotType stays -1.
                    String action = intent.getStringExtra(INTENT_ACTION);
                    int shotType = -1;
                    try {
                        shotType = Integer.parseInt(action);
                    } catch (Exception ignored) {
                    }
                    // The saved path is read as a single string under the file-list key.
                    onShotSuccess(intent.getStringExtra(INTENT_EXTRA_REC_SAVE_FILE_LIST), shotType);
                } else {
                    // Any nonzero result, including a missing one (-1), counts as a failed
                    // screenshot.
                    onShotFailed(intent.getStringExtra(EXTRA_STR_RESULT_MSG));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 录屏完成
     * @param fileList 录屏结果
     */
    protected abstract void onRecordFinished(ArrayList<String> fileList);
    protected abstract void onShotSuccess(String fileName, int shotType);
    protected abstract void onShotFailed(String resultMsg);
    protected abstract void onRecordBegin();
    /**
     * 录屏出错
     * @param errorCode 错误码
     * @param message 错误消息
     */
    protected abstract void onRecordFailed(int errorCode, String message);
    /**
     * 录屏状态
     * @param nRecordTime 录屏时长
     */
    protected abstract void onGetRecordStatus(int nRecordTime);

}
