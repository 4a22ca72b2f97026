/*
 * Lets the user set the microphone volume factor on one seek bar. When CoreUtils.hasQ() holds and
 * AudioRecordActivity.enableAppRecord is set, a second bar also sets the app playback factor. The
 * host is cast to IRecordCallback in onAttach. Each bar starts from the host's current factor and
 * sends the raw bar progress back on every user drag. The cancel and confirm buttons both just go
 * back.
 */
package com.dalrivio.lite.demo.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.audio.AudioRecordActivity;
import com.dalrivio.lite.demo.audio.IRecordCallback;
import com.dalrivio.publik.fragment.BaseFragment;

public class VolumeFragment extends BaseFragment {
    private IRecordCallback mCallback;

    public static VolumeFragment newInstance() {
        Bundle args = new Bundle();
        VolumeFragment fragment = new VolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IRecordCallback.
        mCallback = (IRecordCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.velite_fragment_audio_record_volume_layout, container, false);
        // The player volume row is made visible only under the same two conditions that later wire
        // up its seek bar, so the visible row and its listener go together.
        if (CoreUtils.hasQ()){
            if (AudioRecordActivity.enableAppRecord){
                $(R.id.palyerVolume).setVisibility(View.VISIBLE);
            }
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        $(R.id.ivCancel).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivSure).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SeekBar sbar = $(R.id.sbar);
        sbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the host; without this check, the setProgress call below
                // would send the stored factor back.
                if (fromUser) {
                    // The progress value is passed through unscaled, so the factor's range is the
                    // bar's range from the layout.
                    mCallback.setMICFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Set after the listener is attached, so the fromUser check keeps it from calling
        // setMICFactor.
        sbar.setProgress(mCallback.getMICFactor());
        if (CoreUtils.hasQ()
                && AudioRecordActivity.enableAppRecord){
            // Reuses sbar for the playback bar. When the condition fails, this bar gets neither a
            // listener nor a starting value.
            sbar = $(R.id.playerBar);
            sbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        mCallback.setAppFactor(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
            // Starts the playback bar at the host's current app factor, again without calling
            // setAppFactor.
            sbar.setProgress(mCallback.getAppFactor());
        }
    }

    private void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_volume);
    }
}
