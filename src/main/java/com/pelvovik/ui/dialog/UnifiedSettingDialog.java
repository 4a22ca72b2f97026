/*
 * Builds a small menu dialog with five text entries; tapping one reports its number from 1 to 5
 * through OnClickListener. Builder inflates dialog_unified_setting and wires each entry in its
 * constructor. create anchors the window near the bottom of the screen, placing it differently
 * when the UI config reports a pad.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.alvaza.base.lib.utils.CoreUtils;

public class UnifiedSettingDialog extends Dialog {

    public UnifiedSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final View mView;
        private final Context mContext;
        private OnClickListener mListener;
        private TextView  tv1,tv2,tv3,tv4,tv5;
        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_unified_setting, null);
            initView();
        }

        private void initView() {
            tv1 = (TextView)mView.findViewById(R.id.tv_1);
            tv2 = (TextView)mView.findViewById(R.id.tv_2);
            tv3 = (TextView)mView.findViewById(R.id.tv_3);
            tv4 = (TextView)mView.findViewById(R.id.tv_4);
            tv5 = (TextView)mView.findViewById(R.id.tv_5);
            // Each entry sends a fixed option number, so tv1 maps to 1 through tv5 to 5; the
            // dialog stays open after the tap unless the listener dismisses it.
            tv1.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onSure(1);
            });
            tv2.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onSure(2);
            });
            tv3.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onSure(3);
            });
            tv4.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onSure(4);
            });
            tv5.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onSure(5);
            });
        }

        public UnifiedSettingDialog create() {
            UnifiedSettingDialog dialog = new UnifiedSettingDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // On a pad the window is 23 percent of the display width, so 230 pixels at a width
                // of 1000, and centred horizontally at the bottom.
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.23), ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
                    // The decor view padding is in raw pixels, not scaled by density, and lifts
                    // the content 280 pixels above the bottom edge.
                    window.getDecorView().setPadding(0,0,0,280);

                } else{
                    // On other devices the window is 65 percent wide, 650 at a width of 1000, and
                    // sits at the bottom right, inset 40 pixels from the right and 200 from the
                    // bottom.
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.65), ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.RIGHT  | Gravity.BOTTOM);
                    window.getDecorView().setPadding(0,0,40,200);

                }

                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Back and outside taps are ignored, and the entries do not dismiss the dialog, so
            // closing it is left to the listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
        
    }


    public interface OnClickListener {
        void onSure(int option);

        void onCancel();
    }
}
