package com.dalrivio.publik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Base of the editor panels: keeps the root view and context, and tells whether the panel is on screen.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRoot;
    protected Context mContext;
    protected String mPageName;
    protected boolean isRunning;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) mRoot.findViewById(id);
    }

    /**
     * Back key handling: 0 lets the host close the panel, another value means the panel kept it.
     */
    public int onBackPressed() {
        return 0;
    }

    protected void changeChildFragment(int id, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }

    protected GridLayoutManager createGridLayoutManager(int spanCount) {
        return new GridLayoutManager(mContext, spanCount);
    }

    protected LinearLayoutManager createLinearLayoutManager(int orientation) {
        return new LinearLayoutManager(mContext, orientation, false);
    }

    protected void onToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }
}
