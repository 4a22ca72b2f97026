package com.pelvovik.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the demo screens' panels: inflates getLayoutId() and hands the root to initView.
 */
public abstract class BaseFragment extends Fragment {
    private View mRoot;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initView(mRoot);
        return mRoot;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) mRoot.findViewById(id);
    }

    /** The back key: -1 when the panel does not consume it. */
    public int onBackPressed() {
        return -1;
    }
}
