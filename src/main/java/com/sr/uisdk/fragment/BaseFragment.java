/*
 * Base fragment that gives subclasses a view lookup tied to rootView and short toast helpers. It
 * also reports lifecycle and visibility changes to an analytics tracking helper. Each tracked
 * callback runs the framework's super call first and only then records the event.
 */
package com.sr.uisdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment extends Fragment {
    protected View rootView;

    /**
     * Looks up a view inside rootView, cast to the type the caller expects. Subclasses must assign
     * rootView before calling this, since it is null until then and again after onDestroy.
     */
    protected <T extends View> T $(@IdRes int id){
        return rootView.findViewById(id);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field drops this fragment's reference to its view tree once the fragment is
        // destroyed.
        rootView = null;
    }
    public void onToast(String message){
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource to text first, then shows it the same way as the String
     * overload.
     */
    public void onToast(@StringRes int resId){
        Toast.makeText(getContext(),getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
