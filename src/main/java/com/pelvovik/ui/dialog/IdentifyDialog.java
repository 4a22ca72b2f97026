/*
 * Builds a modal dialog where the user picks one of four radio options and sets a switch, then
 * reports the result through OnClickListener. Builder inflates dialog_identify once in its
 * constructor and wires the buttons, so setListener, setHasAudio and setHasRecorder all act on
 * that one view and can be called before or after create.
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
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ui.SwitchButton;
import com.alvaza.base.lib.utils.CoreUtils;

public class IdentifyDialog extends Dialog {

    public IdentifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each click handler reads mListener when the click happens, so the listener can be set at any
     * time before then; with none set, both buttons do nothing.
     */
    public static class Builder {

        private final View mView;
        private final Context mContext;
        private OnClickListener mListener;

        private RadioButton mRbVideo, mRbAudio, mRbRecording, mRbAll;
        private SwitchButton mSwClear;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_identify, null);
            initView();
        }

        private void initView() {
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                if (mListener != null) {
                    // The code comes from the first checked option in this order: video 1, audio
                    // 2, recording 3. Anything else, including the all option or nothing checked,
                    // gives 0; for example, audio checked calls onSure(2, switchState).
                    int type = 0;
                    if(mRbVideo.isChecked())
                        type = 1;
                    else if(mRbAudio.isChecked())
                        type = 2;
                    else if(mRbRecording.isChecked())
                        type = 3;
                    mListener.onSure(type, mSwClear.isChecked());
                }
                    
            });
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (null != mListener)
                    mListener.onCancel();
            });

            mRbVideo = (RadioButton) mView.findViewById(R.id.rb_only_video);
            mRbAudio = (RadioButton) mView.findViewById(R.id.rb_only_audio);
            mRbRecording = (RadioButton) mView.findViewById(R.id.rb_only_recording);
            mRbAll = (RadioButton) mView.findViewById(R.id.rb_all);
            mSwClear = (SwitchButton) mView.findViewById(R.id.sw_clear);
        }

        public IdentifyDialog create() {
            IdentifyDialog dialog = new IdentifyDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    // The width is a share of the display width from CoreUtils.getMetrics(), cast
                    // down to int; at 1000 pixels a pad gets 300 and other devices 600, and the
                    // height wraps the content.
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.3), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Neither back nor an outside tap closes the dialog, and no button here dismisses it,
            // so the listener has to dismiss it from onSure or onCancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
        
        /**
         * Only enables or disables the audio option and leaves the checked state as it is;
         * setHasRecorder below does the same for the recording option.
         */
        public Builder setHasAudio(boolean hasAudio) {

            mRbAudio.setEnabled(hasAudio);
            return this;
        }
        public Builder setHasRecorder(boolean hasRecorder) {

            mRbRecording.setEnabled(hasRecorder);
            return this;
        }
    }


    public interface OnClickListener {

        void onSure(int type, boolean       clear);

        void onCancel();
    }
}
