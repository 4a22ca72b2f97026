/*
 * Builds a modal dialog that shows a vertical list of PermissionInfo rows with sure and cancel
 * buttons, reporting the choice through OnClickItemListener. Builder inflates dialog_permission,
 * sets up the RecyclerView and its adapter in the constructor, and then lets callers fill the list
 * and attach a listener. create sizes the window by the static isPad check.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.PermissionAdapter;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.PermissionInfo;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class PermissionDialog extends Dialog {

    /**
     * Masks the size bits out of screenLayout and treats large and xlarge screens as pads, so
     * normal and small screens return false.
     */
    public static boolean isPad(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration
                .SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Private, so instances come only from Builder.create.
     */
    private PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final View mView;
        private final Context mContext;
        private OnClickItemListener mListener;
        private PermissionAdapter mAdapter;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
            initView();
        }

        private void initView() {
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSure();
                }
            });
            mView.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
            });
            // Glide.with ties the adapter's image loading to mContext's lifecycle; the adapter is
            // built here, so setPermissionList always finds one.
            mAdapter = new PermissionAdapter(Glide.with(mContext));
            RecyclerView rvData = mView.findViewById(R.id.rvData);
            rvData.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rvData.setHasFixedSize(true);
            rvData.setAdapter(mAdapter);
        }

        public PermissionDialog create() {
            PermissionDialog dialog = new PermissionDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // At a display width of 1000 pixels, the window is 400 pixels wide on a pad and
                // 800 elsewhere; the height wraps the list.
                if(isPad(mContext)) {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.4), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Back and outside taps are ignored, and neither button dismisses the dialog, so the
            // listener must close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickItemListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Hands the list straight to the adapter; rows reach the RecyclerView through it whether
         * this runs before or after create.
         */
        public Builder setPermissionList(ArrayList<PermissionInfo> list) {
            if (mAdapter != null) {
                mAdapter.addPermissionList(list);
            }
            return this;
        }
    }


    public interface OnClickItemListener {

        void onSure();

        void onCancel();
    }
}
