/*
 * Builds a dialog that reads a width and a height typed by the user and reports their ratio
 * through OnClickListener. Builder inflates dialog_proportion and wires the buttons in its
 * constructor; the sure button checks the input and shows a toast instead of calling back when it
 * is rejected. Unlike the other dialogs here, this one can be cancelled.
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
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.alvaza.base.lib.utils.CoreUtils;

public class ProportionDialog extends Dialog {

    public ProportionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final View mView;
        private final Context mContext;
        private OnClickListener mListener;
        private TextView mWidthView, mHeightView;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_proportion, null);
            initView();
        }

        private void initView() {
            mWidthView = (TextView)mView.findViewById(R.id.width);
            mHeightView = (TextView)mView.findViewById(R.id.height);
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                // Both fields are parsed as floats and the ratio is width divided by height; for
                // example, 16 and 9 give about 1.778 to onSure.
                float width,height;
                try {
                    width = Float.parseFloat(mWidthView.getText().toString());
                    height = Float.parseFloat(mHeightView.getText().toString());
                    // A zero or negative value in either field is rejected with a short toast,
                    // which keeps the division off a zero height.
                    if(width <= 0 || height <= 0) {
                        Toast.makeText(mContext, "比例不能为0", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mListener != null)
                            mListener.onSure(width / height);
                    }
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text in either field lands here and shows a different
                    // toast; the listener is not called.
                    Toast.makeText(mContext, "请输入比例", Toast.LENGTH_SHORT).show();
                }
            });
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (null != mListener)
                    mListener.onCancel();
            });

            // Lets the width field take focus in touch mode so the user can type into it.
            mWidthView.setFocusable(true);
            mWidthView.setFocusableInTouchMode(true);
        }

        public ProportionDialog create() {
            ProportionDialog dialog = new ProportionDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.3), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Back and outside taps dismiss this dialog directly, and dismissing it that way calls
            // neither onSure nor onCancel.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
    }


    public interface OnClickListener {

        void onSure(float displayRatio);

        void onCancel();
    }
}
