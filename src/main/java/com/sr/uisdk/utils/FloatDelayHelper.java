/*
 * Runs a seconds countdown in a floating window: each message 101 lowers remainingSeconds, redraws
 * the text views and reposts itself one second later, while the final tick removes the window and
 * fires IDelayCallBack.onSuccess. The handler, views and window manager are state shared by those
 * steps.
 */
package com.sr.uisdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sr.uisdk.R;

/**
 * @deprecated 浮窗倒计时
 */
@Deprecated
public class FloatDelayHelper {

    private final int countdownSeconds = 3;     //倒计时时间

    private int remainingSeconds = 0;    //剩余时间

    private TextView messageText;
    private TextView countText;

    private View floatView;
    private WindowManager windowManager;

    private Context context;

    private Handler handler;
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 101) {
                remainingSeconds--;
                // Starting from 3, the ticks show 2 and then 1, and the third tick reaches 0,
                // dismisses the window and reports success.
                if (remainingSeconds <= 0) {
                    dismiss();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    updateText(remainingSeconds);
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
            return false;
        }
    };

    private FloatDelayHelper() {
    }

    private void updateText(int time) {
        if (messageText != null) {
            messageText.setText(context.getString(R.string.delay_sr_record, time));
            countText.setText(Integer.toString(time));
        }
    }

    private void dismiss() {
        // Pending ticks are cleared first so no later message redraws a removed view; nulling
        // floatView makes repeat calls skip removeView.
        handler.removeMessages(101);
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    private IDelayCallBack callback;

    public interface IDelayCallBack {
        void onSuccess();
    }
}
