/*
 * Constant-speed panel on SoundPanelFragment. A setter chooses the target: the picture-in-picture
 * collage, the music SoundInfo, or neither, which means the current scene's first clip. show puts
 * that target's speed on a logarithmic seek bar, and user drags write the rounded speed back
 * through setSpeed. A drag first pauses playback and saves one undo step under the target's mode,
 * and the preview refreshes only when the drag ends.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;

/**
 * 常规变速: a constant speed, 0.1x..10x, for the picture-in-picture clip, the music clip or the
 * current scene's clip. The bar is logarithmic: progress 0, 50 and 100 give 0.1x, 1x and 10x.
 */
public class SpeedFragment extends SoundPanelFragment {
    /**
     * Bar range 0..100; its middle, 50, stands for 1x.
     */
    private static final int MAX_PROGRESS = 100;
    private SeekBar mSbSpeed;
    private TextView mTvSpeed;
    private TextView mTvDuration;

    public static SpeedFragment newInstance() {
        return new SpeedFragment();
    }

    /**
     * Setting the collage clears any music target, so getMedia returns the collage's clip.
     */
    public void setPIPObject(CollageInfo collageInfo) {
        setTarget(collageInfo, null);
    }

    /**
     * Setting music clears the collage, so the speed is read from and written to the SoundInfo.
     */
    public void setSound(SoundInfo soundInfo) {
        setTarget(null, soundInfo);
    }

    /** Works on the current scene's clip (looked up when the speed is read or set). */
    public void switchScene() {
        setTarget(null, null);
    }

    /** Shows the target's length at its speed, s. */
    public void setDuration() {
        if (!hasViews()) {
            return;
        }
        MediaObject media = getMedia();
        // Music shows its length over its speed, e.g. 12 s at 2x shows 6 s; a clip shows its own
        // getDuration; with no target the label shows 0.
        float duration = mSoundInfo != null ? mSoundInfo.getDuration() / mSoundInfo.getSpeed()
                : media != null ? media.getDuration() : 0;
        mTvDuration.setText(getString(R.string.speed_length, duration));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate(inflater, container, R.layout.pelvovik_fragment_edit_seek, R.string.speed_title);
        mTvSpeed = $(R.id.tv_value);
        mTvDuration = $(R.id.tv_info);
        mSbSpeed = $(R.id.sb_value);
        mSbSpeed.setMax(MAX_PROGRESS);
        mSbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write the speed, so the setProgress call in show never changes
                // the target.
                if (fromUser) {
                    setSpeed(toSpeed(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mListener.onVideoPause();
                // saveStep records only the first change since the last sure or back, so several
                // drags make one undo step.
                saveStep(getTargetMode());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mListener.onRefresh(false);
            }
        });
        reShow();
        return mRoot;
    }

    /** Progress to speed, rounded to 0.1: 10^((progress - 50) / 50). */
    static float toSpeed(int progress) {
        // Example: progress 75 gives 10^0.5 ≈ 3.162, times 10 rounds to 32, so 3.2x; progress 0
        // gives 0.1x and 100 gives 10x.
        return Math.round(Math.pow(10, (progress - MAX_PROGRESS / 2f) / (MAX_PROGRESS / 2f)) * 10) / 10f;
    }

    @Override
    void show() {
        MediaObject media = getMedia();
        float speed = mSoundInfo != null ? mSoundInfo.getSpeed() : media != null ? media.getSpeed() : 1f;
        // With neither clip nor music the bar is disabled and shows 1x.
        mSbSpeed.setEnabled(mSoundInfo != null || media != null);
        // Inverse of toSpeed: 2x gives 50 × (1 + 0.301) ≈ 65.05, rounded to 65, and toSpeed(65)
        // gives 2.0 again.
        mSbSpeed.setProgress(Math.round((float) (MAX_PROGRESS / 2f * (1 + Math.log10(speed)))));
        mTvSpeed.setText(getString(R.string.speed_rate, speed));
        setDuration();
    }

    private void setSpeed(float speed) {
        MediaObject media = getMedia();
        if (mSoundInfo != null) {
            mSoundInfo.setSpeed(speed);
        } else if (media != null) {
            media.setSpeed(speed);
            if (mCollageInfo != null) {
                // The picture-in-picture keeps its start; its end follows the new length.
                media.setTimelineRange(media.getTimelineFrom(), media.getTimelineFrom() + media.getDuration());
            }
            media.refresh();
        } else {
            // No target: nothing changes and the labels stay as they were.
            return;
        }
        mTvSpeed.setText(getString(R.string.speed_rate, speed));
        setDuration();
    }
}
