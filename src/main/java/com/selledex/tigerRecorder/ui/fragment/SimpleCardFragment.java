/*
 * A fragment that shows one image from the activity_empty layout, built by a factory that stores
 * the title and image resource id both on the instance and in its arguments Bundle. onCreate reads
 * both values back from the arguments, so a fragment the framework re-creates from its saved
 * arguments gets the same values even though plain fields are not restored. onCreateView sets the
 * image only for a nonzero id. Each lifecycle and visibility callback calls super first and then
 * reports the event to the Sensors Data FragmentTrackHelper.
 */
package com.selledex.tigerRecorder.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selledex.tigerRecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * SimpleCardFragment is a Fragment with an ImageView.
 *
 */
@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {

    private String title;
    private int imageResId;

    /**
     * Fields are set directly on the new instance and also kept in the arguments Bundle.
     */
    public static SimpleCardFragment newInstance(String title, int imageResId) {
        SimpleCardFragment f = new SimpleCardFragment();
        f.title = title;
        f.imageResId = imageResId;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("imageResId", imageResId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance; the fields then
        // keep their defaults of null and 0.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            imageResId = args.getInt("imageResId");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // With a null parent the view is not attached here, and the root's layout params are not
        // resolved against container; the fragment manager adds the view itself.
        View v = inflater.inflate(R.layout.activity_empty, null);

        // 0 is never a valid resource id, so it stands for no image and the ImageView keeps what
        // the layout gives it.
        if (imageResId != 0)
            ((ImageView)v.findViewById(R.id.image)).setImageResource(imageResId);

        return v;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracking runs after super so the helper sees the fragment's updated hidden state.
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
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
        super.onViewCreated(view,savedInstanceState );
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }


}
