/*
 * Lets the user pick one of four noise suppression levels for the recorder on a seek bar. The
 * host, cast to IRecordCallback in onAttach, supplies the starting level, which getProgress turns
 * into a bar position. The host also receives every level the user drags to. The cancel and
 * confirm buttons both just go back.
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
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.audio.IRecordCallback;
import com.dalrivio.publik.fragment.BaseFragment;

public class AudioNSFragment extends BaseFragment {
    private IRecordCallback mCallback;

    public static AudioNSFragment newInstance() {

        Bundle args = new Bundle();

        AudioNSFragment fragment = new AudioNSFragment();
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
        mRoot = inflater.inflate(R.layout.velite_fragment_audio_record_ns_layout, container, false);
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
        SeekBar seekBar = $(R.id.nsLevel);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips programmatic changes, such as the setProgress call below, so the stored
                // level is not written back to the host.
                if (fromUser) {
                    // Bar positions 0 to 3 map to levels -1, 0, 1 and 3. Level 2 is never sent,
                    // and any other position sends nothing.
                    if (progress == 0) {
                        mCallback.setNsLevel(-1);
                    } else if (progress == 1) {
                        mCallback.setNsLevel(0);
                    } else if (progress == 2) {
                        mCallback.setNsLevel(1);
                    } else if (progress == 3) {
                        mCallback.setNsLevel(3);
                    }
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
        // Runs after the listener is attached, and fromUser is false here, so it only moves the
        // thumb. For example, a stored level of 3 puts the thumb at position 3.
        seekBar.setProgress(getProgress(mCallback.getNsLevel()));
    }

    private void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_nslevel);
    }

    /**
     * @param nsLevel 降噪档位 -1低  0中默认  1高  3最高
     */
    private int getProgress(int nsLevel) {
        // Inverse of the mapping in onProgressChanged.
        if (nsLevel == -1) return 0;
        else if (nsLevel == 1) return 2;
        else if (nsLevel == 3) return 3;
        // Level 0 and any level other than -1, 1 and 3, such as 2, fall back to position 1.
        return 1;
    }
}
