/*
 * Shows the current music's name and mix volume, and writes the user's volume changes back into
 * the SoundInfo that the host supplies. The host context must implement MusicListener, because
 * onAttach casts it. initView finds the views and then calls resetData to fill them. resetData can
 * be called again later and returns quietly until the fragment is attached and its views exist.
 * Seek-bar drags change the SoundInfo from getMusic in place.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.MusicListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MusicFragment extends BaseFragment {
    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    private TextView mTvName;
    private ExtSeekBar2 mMusicVolume;

    private MusicListener mListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_music;
    }

    @Override
    public void initView(View itemView) {
        initView();
        resetData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement MusicListener.
        mListener = (MusicListener) context;
    }

    public void resetData() {
        // Callers may invoke this before onAttach or before initView has found the views, so any
        // missing piece makes it a no-op instead of a crash.
        if (mListener == null || isAdded() == false || mMusicVolume == null || mTvName == null) {
            return;
        }
        SoundInfo musicInfo = mListener.getMusic();
        if (musicInfo != null) {
            // setProgress fires onProgressChanged with fromUser false, so filling the bar here is
            // not written back into the SoundInfo.
            mMusicVolume.setProgress(musicInfo.getMixFactor());
            mTvName.setText(musicInfo.getName());
        }
    }

    private void initView() {
        mTvName = $(R.id.tvMusicName);
        mMusicVolume = $(R.id.sb_volume);
        mMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are copied into the mix factor; a null music leaves the bar
                // moving with no effect.
                if (fromUser) {
                    SoundInfo musicInfo = mListener.getMusic();
                    if (musicInfo != null) {
                        musicInfo.setMixFactor(progress);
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
    }

    @Override
    public int onBackPressed() {
        return -1;
    }
}
