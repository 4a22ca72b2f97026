package com.dalrivio.publik.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Placeholder over a list while it loads; shows the reason when loading failed, and a tap then
 * asks the listener to load again (when reloading is allowed).
 */
public class CustomLoadingView extends AppCompatTextView {
    private OnCustomLoadingListener mListener;
    private boolean mCanReload;

    public interface OnCustomLoadingListener {
        void onCancel();

        /** Starts loading again; false when it cannot. */
        boolean reloadLoading();
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (mCanReload && mListener != null && mListener.reloadLoading()) {
                mCanReload = false;
                setText(null);
            }
        });
    }

    public void setListener(OnCustomLoadingListener listener) {
        mListener = listener;
    }

    public void loadError(String message) {
        loadError(message, true);
    }

    public void loadError(String message, boolean canReload) {
        mCanReload = canReload;
        setText(message);
    }
}
