/*
 * Lets the user set the mix factor of the scene's first media with a slider, for a host that
 * implements VolumeListener. resetData loads the scene from the host and shows the current value.
 * A user drag writes the new value into both the media and its VideoOb tag and refreshes the
 * media. The confirm button and the back press drop the scene and call onSure.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.VolumeListener;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

public class VolumeFragment extends BaseFragment {

    private VolumeListener mListener;
    private ExtSeekBar2 mSbVolume;
    private View mMask;

    public static VolumeFragment newInstance() {
        return new VolumeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_volume_new;
    }

    @Override
    public void initView(View contentView) {
        // initView must run first, since it assigns mSbVolume and mMask, which resetData reads.
        initView();
        resetData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement VolumeListener, or this cast throws ClassCastException.
        mListener = (VolumeListener) context;
    }

    private Scene mScene;

    @Override
    public int onBackPressed() {
        // Clearing the scene stops later slider events from writing to the media.
        mScene = null;
        if (null != mListener) {
            mListener.onSure();
        }
        return -1;
    }

    /**
     * Does nothing until the view exists. After that it expects the scene to hold at least one
     * media, because the first one drives both the slider value and the mask, and the mask is
     * shown only for images.
     */
    public void resetData() {
        if (null != mSbVolume) {
            mScene = mListener.getScene();
            mSbVolume.setProportion(1f);
            MediaObject mediaObject = mScene.getAllMedia().get(0);
            mSbVolume.setProgress(mediaObject.getMixFactor());

            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mMask.setVisibility(View.VISIBLE);
            } else {
                mMask.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_volume);
        mSbVolume = (ExtSeekBar2) $(R.id.sb_volume);
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user changes are applied, so the setProgress call in resetData writes
                // nothing back.
                if (b && null != mScene) {
                    MediaObject mediaObject = mScene.getAllMedia().get(0);
                    if (null != mediaObject) {
                        // Scales progress to 0..100 with truncation; for example, progress 50 of a
                        // max of 200 gives 25.
                        int v = (int) (i * 1.0f / seekBar.getMax() * 100);
                        VideoOb videoOb = (VideoOb) mediaObject.getTag();
                        // The tag is created on first use so the value is kept on the VideoOb as
                        // well as on the media.
                        if (null == videoOb) {
                            videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                            mediaObject.setTag(videoOb);
                        }
                        videoOb.setMixFactor(v);
                        mediaObject.setMixFactor(v);
                        mediaObject.refresh();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != mListener) {
                    mListener.onVideoPause();
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mMask = $(R.id.mask);
    }
}
