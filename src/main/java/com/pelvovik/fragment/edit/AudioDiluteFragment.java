/*
 * Lets the user set the fade-in and fade-out lengths of one sound using two seek bars. Each bar
 * maps its 0–100 progress onto 0–mMaxDuration, which is the smaller of MAX_AUDIO_FADE and the
 * music's duration. Each drag writes the new fade into mSoundInfo and calls freshDataGroup on the
 * host activity, and releasing a bar triggers onRefresh(false). The sound can arrive before or
 * after the views exist, so both initView and setSoundInfo compute the range and restore the bar
 * positions. Back or confirm saves a draft only if a drag happened, then closes.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;

/**
 * 调节
 */

public class AudioDiluteFragment extends BaseFragment {

    /**
     * Upper bound for either fade length; the range in use is the smaller of this and the music
     * duration.
     */
    private static final float MAX_AUDIO_FADE = 10;

    private ExtSeekBar2 mSbFadeIn;//淡入
    private ExtSeekBar2 mSbFadeOut;//淡出
    /**
     * Top of the fade range that both bars map onto. It stays at the cap until a sound with music
     * is known.
     */
    private float mMaxDuration = MAX_AUDIO_FADE;

    private SoundInfo mSoundInfo;
    private VideoHandlerListener mListener;
    private boolean isPad = false;
    /**
     * Shared by both bars and set on the first drag of either one. It makes the first-touch action
     * run once per session, and onBackPressed uses it to decide whether to save a draft.
     */
    private boolean mIsChange = false;

    private void initView() {
        mSbFadeIn = $(R.id.sb_volume_in);
        mSbFadeOut = $(R.id.sb_volume_out);
        mSbFadeIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write back; setProgress calls from initView or setSoundInfo
                // report fromUser false, so restoring a position never rewrites the stored fade.
                if (fromUser && mSoundInfo != null) {
                    // Progress is a percentage of the range: with the cap of 10, progress 50 gives
                    // 5.0; with music of duration 4, progress 50 gives 2.0.
                    mSoundInfo.setAudioFadeIn(((float) progress * mMaxDuration) / 100);
                    mListener.freshDataGroup();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!mIsChange) {
                    mIsChange = true;
                    mListener.getParamHandler().updateMusic(mSoundInfo, true);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Live updates go through freshDataGroup on every step; the fuller refresh happens
                // once, on release.
                if (mSoundInfo != null) {
                    mListener.onRefresh(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });


        mSbFadeOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mSoundInfo != null) {
                    mSoundInfo.setAudioFadeOut(((float) progress * mMaxDuration) / 100);
                    mListener.freshDataGroup();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!mIsChange) {
                    mIsChange = true;
                    // Records a step labelled with the adjust prompt under type 4, the same type
                    // onBackPressed passes to onSaveDraft.
                    mListener.getParamHandler().onSaveStep(mContext.getString(R.string.prompt_adjust), 4);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSoundInfo != null) {
                    mListener.onRefresh(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // The range is set up here only if the sound was given before the view was created;
        // otherwise setSoundInfo does it once the bars exist.
        if (mSoundInfo != null && mSoundInfo.getMusic() != null) {
            Music music = mSoundInfo.getMusic();
            // Music shorter than the cap shrinks the range, so neither fade can be set longer than
            // the clip.
            if (music.getDuration() < MAX_AUDIO_FADE)
                mMaxDuration = music.getDuration();
            else
                mMaxDuration = MAX_AUDIO_FADE;

            // The proportion is 100 divided by the range, e.g. 10 for a range of 10 or 25 for a
            // range of 4.
            mSbFadeIn.setProportion(100f / mMaxDuration);
            mSbFadeOut.setProportion(100f / mMaxDuration);
            // Converts a stored fade back to a bar position: with a max of 100 and a range of 10,
            // a fade of 2.5 becomes 25; the int cast truncates.
            mSbFadeIn.setProgress((int) (mSoundInfo.getAudioFadeIn() / mMaxDuration * mSbFadeIn.getMax()));
            mSbFadeOut.setProgress((int) (mSoundInfo.getAudioFadeOut() / mMaxDuration * mSbFadeIn.getMax()));
        }
    }

    public static AudioDiluteFragment newInstance() {
        AudioDiluteFragment fragment = new AudioDiluteFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException on attach.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // A draft is saved only if a drag occurred. The flag is then cleared so the next session
        // starts fresh.
        if (mIsChange) {
            mListener.getParamHandler().onSaveDraft(4);
        }
        mIsChange = false;
        mListener.onSure(false);//不刷新选中数据
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the condition both records pad mode and selects the pad layout.
        if ((isPad = SdkEntry.getSdkService().getUIConfig().isPad())) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_audio_dilute, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_audio_dilute, container, false);
        }

        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_dilute);
        // initView runs only after mRoot holds the inflated layout.
        initView();
        return mRoot;
    }

    public void setSoundInfo(SoundInfo soundInfo) {
        this.mSoundInfo = soundInfo;
        // Before the view exists, this only stores the sound; initView applies the range later.
        if (soundInfo != null && mSbFadeIn != null) {
            Music music = soundInfo.getMusic();
            if (music != null) {
                // Same bound as initView, written with Math.min.
                mMaxDuration = Math.min(music.getDuration(), MAX_AUDIO_FADE);
                mSbFadeIn.setProportion(100f / mMaxDuration);
                mSbFadeOut.setProportion(100f / mMaxDuration);
                mSbFadeIn.setProgress((int) (soundInfo.getAudioFadeIn() / mMaxDuration * mSbFadeIn.getMax()));
                mSbFadeOut.setProgress((int) (soundInfo.getAudioFadeOut() / mMaxDuration * mSbFadeIn.getMax()));
            }
        }
    }
}
