package com.pelvovik.fragment.edit;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the editor's panels: the inflated root, the context, view lookup and toasts.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRoot;
    protected Context mContext;
    /** The panel is hidden (not removed) when it closes. */
    protected boolean mHideFragment;
    /** Whether the panel is shown (started and not stopped). */
    protected boolean isRunning;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) mRoot.findViewById(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isRunning = false;
    }

    protected void onToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void onToast(int msgId) {
        onToast(mContext.getString(msgId));
    }

    /** The back key: -1 when the panel does not consume it. */
    public int onBackPressed() {
        return -1;
    }
}
