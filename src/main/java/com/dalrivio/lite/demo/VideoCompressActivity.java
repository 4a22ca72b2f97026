/*
 * Lets the user choose compression settings for the first media item of a scene passed in the
 * launching intent, preview a short sample with those settings, and export a compressed copy.
 * onCreate runs initView, which binds views and attaches listeners, before init, which builds the
 * player, reads the source metadata in setMediaInfo and checks the smart-mode button so its
 * listener applies the preset. The fields mNewWidth, mNewHeight, frameRate and mNewBit are shared
 * state: the radio groups, the bit-rate seek bar and setUI write them, and initCompressConfig and
 * onPreview read them. The size estimate in setNewSize depends only on bit rates and duration. A
 * finished export returns the output path to the caller and closes the activity.
 */
package com.dalrivio.lite.demo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.SdkService;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.VideoMetadataRetriever;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.api.ICompressVideoCallback;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.RUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * <p>
 * 视频压缩
 */
public class VideoCompressActivity extends LiteBaseActivity implements
        View.OnClickListener {
    /**
     * Scene read from the intent extra; only its first media object is used for settings and
     * export.
     */
    private Scene mScene = null;
    private VirtualVideo mVirtualVideo;
    private PreviewFrameLayout mPreviewPlayer;
    private VirtualVideoView mMediaPlayer;
    /**
     * Source width divided by height, stored once in init.
     */
    private float mAsp = 0;
    private ImageView mBtnPlay;
    private RelativeLayout non_mCustom;
    private TextView mSrcSize, mSrcFPS, mSrcBit, mOldSize, mNewSize;
    private SeekBar mSbNewBit;
    private TextView mTvNewBit, mTvTotalTime, mTvCurTime;
    private MediaObject mMediaObject = null;
    private SeekBar seekBarTime;

    /**
     * Target output size; setMediaInfo replaces these defaults with the source size, and applySize
     * replaces them again.
     */
    private int mNewWidth = 480, mNewHeight = 640;
    /**
     * Target frame rate; it starts as the source rate parsed in setMediaInfo and is then set by
     * the presets or the frame-rate radio group.
     */
    private int frameRate;
    /**
     * Target length of the shorter side, in pixels, last passed to applySize.
     */
    private int imgResotion;
    /**
     * Target video bit rate in Mbps, the unit shown on the labels; onPreview multiplies it by one
     * million for the encoder.
     */
    private float mNewBit = 0.85F;
    private CheckBox mCbHardware;
    /**
     * Radio ids chosen in setUI as the defaults for the custom size and frame-rate groups.
     */
    private int imgResSelectId;
    private int frameSelectId;

    /**
     * Makes size the shorter output side and scales the longer side by the source aspect,
     * truncated to int. Landscape 1920x1080 with size 720 gives height 720 and width 1280.
     * Portrait 1080x1920 gives width 720 and height 1280. A square source takes the else branch,
     * so both sides equal size.
     */
    private void applySize(int size) {
        imgResotion = size;
        float asp = (float) mMediaObject.getWidth()
                / mMediaObject.getHeight();
        if (asp > 1) {
            mNewHeight = size;
            mNewWidth = (int) (size * asp);
        } else {
            mNewWidth = size;
            mNewHeight = (int) (size / asp);
        }
    }

    private void export() {
        // The configuration must be pushed to the SDK before onCompressVideo starts, so the export
        // uses the current field values.
        initCompressConfig();
        SdkEntry.onCompressVideo(this,
                mMediaObject.getMediaPath(), new ICompressVideoCallback() {
                    // The progress dialog and the cancel-confirmation dialog belong to this
                    // callback and are cleared when the export ends.
                    private HorizontalProgressDialog epdExport = null;
                    private Dialog dialog = null;

                    @Override
                    public void onCompressStart() {
                        // The progress dialog is created lazily, once per export; its cancel
                        // button opens a yes/no confirmation instead of stopping straight away.
                        if (epdExport == null) {
                            epdExport = SysAlertDialog.showHoriProgressDialog(VideoCompressActivity.this, getString(R.string.exporting), false, true, dialog1 -> {
                            });
                            epdExport.setCanceledOnTouchOutside(false);
                            epdExport.setOnCancelClickListener(() -> {
                                dialog = SysAlertDialog
                                        .showAlertDialog(
                                                VideoCompressActivity.this,
                                                "",
                                                getString(R.string.cancel_export),
                                                getString(R.string.veliteuisdk_no),
                                                (dialog1, which) -> {
                                                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                                                }
                                                , getString(R.string.veliteuisdk_yes),
                                                (dialog1, which) -> {
                                                    // Only "yes" cancels the compression and releases
                                                    // the keep-screen-on flag; "no" just closes the
                                                    // confirmation.
                                                    if (epdExport != null) {
                                                        SdkEntry.cancelCompressVideo();
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                    }
                                                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                                                });
                            });
                        }
                        // Keeps the screen on while compressing so the device does not sleep
                        // mid-export.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    @Override
                    public void onProgress(int progress, int max) {
                        if (epdExport != null) {
                            // Progress is written before max on every update, and only while the
                            // dialog exists.
                            epdExport.setProgress(progress);
                            epdExport.setMax(max);
                        }

                    }

                    @Override
                    public void onCompressError(String message) {
                        // On error the flag and both dialogs are released, the activity stays
                        // open, and the message is not shown.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (epdExport != null) {
                            epdExport.dismiss();
                            epdExport = null;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }

                    @Override
                    public void onCompressComplete(String path) {
                        // On success both dialogs are closed before the result path is handed
                        // back.
                        if (epdExport != null) {
                            epdExport.dismiss();
                            epdExport = null;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        gotoNext(path);
                    }
                });
    }

    private String format(float size) {
        // Locale.ENGLISH keeps a dot as the decimal separator on every device locale; 1.5f becomes
        // "1.50".
        return String.format(Locale.ENGLISH, "%.2f", size);
    }

    private String getFormatTime(int ms) {
        return DateTimeUtils.stringForMillisecondTime(ms, true, true);
    }

    /**
     * 返回压缩结果
     */
    final void gotoNext(String path) {
        // Returns the compressed file path to the caller under the "edit_result" extra with
        // RESULT_OK, then closes.
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void init() {
        initDemoTitleBar(R.string.veliteuisdk_compress);
        mScene = getIntent().getParcelableExtra("intent_extra_scene");
        // Without a scene there is nothing to compress, so the user gets a toast and the activity
        // finishes before any player or metadata work.
        if (mScene == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }
        mMediaObject = mScene.getAllMedia().get(0);
        // Casting one side to float avoids integer division: 1920/1080 gives 1.777 rather than 1.
        float asp = mMediaObject.getWidth()
                / ((float) mMediaObject.getHeight());
        mAsp = asp;
        mPreviewPlayer.setAspectRatio(asp);

        mVirtualVideo = new VirtualVideo();
        mVirtualVideo.addScene(mScene);
        try {
            // A failed build is only printed; the screen stays up without a working preview.
            mVirtualVideo.build(mMediaPlayer);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
        // setMediaInfo must run before the next step, because the smart-mode listener reads
        // oldBitRate and setNewSize reads mOldSizeValue.
        setMediaInfo();

        // Checking the button fires the mode listener, which applies the smart preset: 720 short
        // side, 24 fps and a capped bit rate.
        setChecked(R.id.rb_smart_mode);
    }

    //Compress configuration parameters 压缩配置参数
    private void initCompressConfig() {
        // Takes a snapshot of the current target fields; when no SDK service exists, nothing is
        // configured. Hardware encoding is always requested off here.
        SdkService sdkService = BaseSdkEntry.getSdkService();
        if (sdkService != null) {
            sdkService.initCompressConfiguration(
                    new CompressConfiguration.Builder(
                    ) //Disable hardware encoding 关闭硬件编码
                            .enableHWCode(false)
                            //Set video bit rate 设置视频比特率
                            .setBitRate(mNewBit)
                            //Set video size 设置视频尺寸
                            .setVideoSize(mNewWidth, mNewHeight)
                            //Set video frame rate 设置视频帧率
                            .setFrameRate(frameRate)
                            //Set save path 设置保存路径
                            .setSavePath(PathUtils.getVEDCIM())
                            .get());
        }
    }

    private void initView() {
        non_mCustom_preview = (TextView) $(R.id.non_mCustom_preview);
        mCustom_preview = (TextView) $(R.id.mCustom_preview);
        mCustom = (LinearLayout) $(R.id.mCustom);
        non_mCustom = (RelativeLayout) $(R.id.non_mCustom);
        mBtnPlay = (ImageView) $(R.id.btnPlay);

        mSrcSize = (TextView) $(R.id.srcSize);
        mSrcFPS = (TextView) $(R.id.srcFrame);
        mSrcBit = (TextView) $(R.id.srcBitRate);
        mOldSize = (TextView) $(R.id.tv_compress_old_size);
        mSbNewBit = (SeekBar) $(R.id.sb_compress_bit);
        mTvNewBit = (TextView) $(R.id.tv_compress_bit);
        mNewSize = (TextView) $(R.id.tv_compress_new_size);
        customSize = (TextView) $(R.id.tv_compress_customise_new_size);
        mCbHardware = (CheckBox) $(R.id.cb_hardware);
        mPreviewPlayer = (PreviewFrameLayout) $(R.id.rlPreview_playerHori);
        mMediaPlayer = (VirtualVideoView) $(R.id.epvPreviewHori);

        mBtnPlay.setOnClickListener(this);
        non_mCustom_preview.setOnClickListener(this);
        mCustom_preview.setOnClickListener(this);

        mTvCurTime = (TextView) $(R.id.tvPlayTime);
        mTvTotalTime = (TextView) $(R.id.tvTotalTime);
        seekBarTime = (SeekBar) $(R.id.seekBarTime);
        // The time bar is in milliseconds once the player is prepared. Drag moves seek live, and
        // releasing the bar seeks again to the final position.
        seekBarTime
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        if (fromUser) {
                            onProgressChanged(progress);
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        onProgressChanged(seekBar.getProgress());
                        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                    }

                    private void onProgressChanged(int progress) {
                        // The position is clamped to 0..mDuration. mDuration stays 0 until
                        // onPlayerPrepared, so any seek before then goes to the start. The value
                        // is converted to seconds for the player and then mirrored to the bar and
                        // label.
                        progress = Math.min(mDuration,
                                Math.max(0, progress));

                        mMediaPlayer.seekTo(Utils.ms2s(progress));
                        onProgress(progress);
                    }
                });
        RadioGroup mode_rg = (RadioGroup) $(R.id.rg_compress_mode);
        // The customize option shows the custom panel through setUI(1); every other option shows
        // the preset panel.
        mode_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_size_customize) {
                setUI(1);
            } else {
                setUI(0);
            }
            // Each preset uses a 720 short side and 24 fps, and scales the source bit rate under a
            // cap. Smart takes 60% below 2 Mbps and 2 otherwise, so 1.5 gives 0.9 and 8 gives 2.
            // Clarity takes 75% below 3, else 3. Shrink takes 50% below 1, else 1.
            if (checkedId == R.id.rb_smart_mode) {
                applySize(720);
                frameRate = 24;
                if (oldBitRate < 2) {
                    mNewBit = (float) (oldBitRate * 0.6);
                } else {
                    mNewBit = 2;
                }
            } else if (checkedId == R.id.rb_clarity_first) {
                applySize(720);
                frameRate = 24;
                if (oldBitRate < 3) {
                    mNewBit = (float) (oldBitRate * 0.75);
                } else {
                    mNewBit = 3;
                }
            } else if (checkedId == R.id.rb_shrink_first) {
                applySize(720);
                frameRate = 24;
                if (oldBitRate < 1) {
                    mNewBit = (float) (oldBitRate * 0.5);
                } else {
                    mNewBit = 1;
                }
            }
            // Refreshes the size estimate for the new bit rate, whichever option was chosen.
            setNewSize();
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        RadioGroup imgSize_rg = (RadioGroup) $(R.id.rg_compress_size);
        imgSize_rg.setOnCheckedChangeListener((group, checkedId) -> {
            // "Original" is refused when the source short side exceeds 1080. The default id is
            // re-checked instead, which fires this listener again and sets imgResotion before the
            // outer applySize call runs.
            if (checkedId == R.id.size_original) {
                if (oldImgResotion > 1080) {
                    onToast(R.string.veliteuisdk_imgreso_point);
                    setChecked(oldimgResSelectId);
                } else {
                    imgResotion = oldImgResotion;
                }
            } else if (checkedId == R.id.size_480p) {
                imgResotion = 480;
            } else if (checkedId == R.id.size_720p) {
                imgResotion = 720;
            } else if (checkedId == R.id.size_1080p) {
                imgResotion = 1080;
            }
            // Only the dimensions change here; the size estimate is not recomputed because it does
            // not depend on resolution.
            applySize(imgResotion);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        RadioGroup frameRate_rg = (RadioGroup) $(R.id.rg_compress_frame);
        frameRate_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.frame_original) {
                // "Original" is refused above 30 fps in the same way, by falling back to the
                // default frame id set in setUI.
                if (oldFrameRate > 30) {
                    onToast(R.string.veliteuisdk_frame_point);
                    setChecked(oldframeSelectId);
                } else {
                    frameRate = oldFrameRate;
                }
            } else if (checkedId == R.id.frame_20) {
                frameRate = 20;
            } else if (checkedId == R.id.frame_24) {
                frameRate = 24;
            } else if (checkedId == R.id.frame_30) {
                frameRate = 30;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        mSbNewBit
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        if (fromUser) {
                            // Progress is in hundredths of Mbps: 85 becomes 0.85, rounded half-up
                            // to two decimals. The max was set from the truncated source rate, so
                            // for a 3.456 source the max 345 gives mNewBit 3.45 while the label
                            // shows "3.46Mbps".
                            BigDecimal b = new BigDecimal(progress / 100f);
                            mNewBit = b.setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .floatValue();
                            if (progress == mSbNewBit.getMax()) {
                                mTvNewBit.setText(format(oldBitRate) + "Mbps");
                            } else if (progress == 0) {
                                mTvNewBit.setText("0Mbps");
                            } else {
                                mTvNewBit.setText(mNewBit + "Mbps");
                            }
                            setNewSize();
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                    }
                });

        // The player reports time in seconds; it is converted to milliseconds to match the time
        // bar.
        mMediaPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                int ms = Utils.s2ms(time);
                onProgress(ms);
            }

            @Override
            public void onPlayerPrepared() {
                // Dismiss the loading dialog
                SysAlertDialog.cancelLoadingDialog();
                fixWatermarkRect();
                // Duration and bar max are set only here, which is what lets seeks and progress
                // updates use the real range.
                mDuration = Utils.s2ms(mMediaPlayer.getDuration());
                mTvTotalTime.setText(getFormatTime(mDuration));
                seekBarTime.setMax(mDuration);
            }

            @Override
            public void onPlayerCompletion() {
                // At the end, playback rewinds to the start and pauses so the button shows the
                // play icon again.
                mMediaPlayer.seekTo(0);
                pauseVideo();
            }
        });
        mPreviewPlayer.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }

    /**
     * 0 means the preset panel is shown, 1 means the custom panel.
     */
    private int mStateUI = 0;

    public void setUI(int state) {
        mStateUI = state;
        if (mStateUI == 0) {
            mCustom.setVisibility(View.GONE);
            non_mCustom.setVisibility(View.VISIBLE);
        } else if (mStateUI == 1) {
            mCustom.setVisibility(View.VISIBLE);
            non_mCustom.setVisibility(View.GONE);

            // The custom default is half the source bit rate, at least 0.5 but never above the
            // source. A 4 Mbps source gives 2, 0.8 gives 0.5, and 0.3 gives 0.3.
            mNewBit = Math.min(oldBitRate, Math.max(0.5f, oldBitRate / 2f));
            mSbNewBit.setProgress((int) (mNewBit * 100));
            mTvNewBit.setText(format(mNewBit) + "Mbps");
            mTvNewBit.setText(format(mNewBit) + "Mbps");


            // The default resolution is "original" when the source short side is under 720, else
            // 720p. The default frame rate is "original" under 24 fps, else 24.
            if (oldImgResotion < 720) {
                imgResSelectId = R.id.size_original;
            } else if (oldImgResotion >= 720) {
                imgResSelectId = R.id.size_720p;
            }

            if (oldFrameRate < 24) {
                frameSelectId = R.id.frame_original;
            } else if (oldFrameRate >= 24) {
                frameSelectId = R.id.frame_24;
            }
            // These ids are stored as the fallbacks the radio listeners re-check when "original"
            // is refused.
            oldframeSelectId = frameSelectId;
            oldimgResSelectId = imgResSelectId;
            // Checking these buttons fires the size and frame listeners, which set imgResotion,
            // the output dimensions and frameRate.
            setChecked(imgResSelectId);
            setChecked(frameSelectId);
        }
    }

    /**
     * Playback length in milliseconds; it stays 0 until the player is prepared.
     */
    private int mDuration = 0;
    private int oldFrameRate;
    /**
     * Shorter side of the source in pixels.
     */
    private int oldImgResotion;
    /**
     * Source video bit rate in Mbps.
     */
    private float oldBitRate;
    /**
     * Source file size and estimated output size, shown with an "MB" or "M" suffix.
     */
    private float mOldSizeValue, mNewSizeValue;
    private TextView customSize;
    /**
     * Source audio bit rate in Mbps, or 0 when the metadata has none.
     */
    private float mAudio = 0;
    private int oldimgResSelectId;
    private int oldframeSelectId;
    private TextView non_mCustom_preview;
    private TextView mCustom_preview;
    private LinearLayout mCustom;

    private void onPreview() {
        // The preview builds its own scene holding a new media object for the same path, limited
        // to the time range 0 to 10, so the whole file is not encoded.
        ExportHandler handler = new ExportHandler(this, new ExportHandler.IExport() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                try {
                    Scene scene = VirtualVideo.createScene();
                    MediaObject mediaObject = new MediaObject(mMediaObject.getMediaPath());
                    mediaObject.setTimeRange(0, 10);
                    scene.addMedia(mediaObject);
                    virtualVideo.addScene(scene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        VideoConfig info = new VideoConfig();
        // The preview uses the current target short side, source aspect, bit rate (0.85 Mbps
        // becomes 850000) and frame rate, on a black background.
        info.setAspectRatio(imgResotion, (float) mMediaObject.getWidth() / mMediaObject.getHeight());
        info.setVideoEncodingBitRate((int) (mNewBit * 1000 * 1000));
        info.setVideoFrameRate(frameRate);
        info.setBackgroundColor(Color.BLACK);

        handler.onExportPreview(false, info, BaseSdkEntry.getSdkService().getExportConfig().saveDir);
    }

    private void onProgress(int ms) {
        // Shared by playback updates and seeking so the bar and the time label stay in step.
        seekBarTime.setProgress(ms);
        mTvCurTime.setText(getFormatTime(ms));
    }

    private void onShowAlert() {
        // Back asks for confirmation. "Sure" finishes the activity without a result; "cancel" only
        // closes the dialog.
        SysAlertDialog
                .createAlertDialog(
                        this,
                        getString(R.string.veliteuisdk_dialog_tips),
                        getString(R.string.veliteuisdk_cancel_all_changed),
                        getString(R.string.veliteuisdk_cancel),
                        (dialog, which) -> {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        },
                        getString(R.string.veliteuisdk_sure),
                        (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }, false, null).show();
    }

    private void pauseVideo() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // The play icon is set even when nothing was playing, so callers can use this to reset the
        // button.
        mBtnPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    private void playOrPause() {
        // Change switch button
        if (mMediaPlayer.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    private void playVideo() {
        mMediaPlayer.start();
        mBtnPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_pause);
    }

    private long readFileLength(){
        long ret = 0;
        // Content URIs are opened through the resolver and measured with available() on a fresh
        // stream. Plain paths use File.length. Any exception leaves ret at 0, which makes
        // setMediaInfo fall back to an estimate.
        if(RUtils.isUri(mMediaObject.getMediaPath())){
            InputStream in = null;
            try {
                in = new FileInputStream(getContentResolver().openFileDescriptor(Uri.parse(mMediaObject.getMediaPath()), "r").getFileDescriptor());
                ret = in.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e) {

                    }
                }
            }
        }else{
            ret = new File(mMediaObject.getMediaPath()).length();
        }

        return ret;
    }

    private void setChecked(int id) {
        ((RadioButton) $(id)).setChecked(true);
    }

    private void setMediaInfo() {

        VideoMetadataRetriever metadataRetriever = new VideoMetadataRetriever();
        metadataRetriever.setDataSource(mMediaObject.getMediaPath());
        // Metadata values come back as strings and are parsed as integers.
        frameRate = Integer.parseInt(metadataRetriever
                .extractMetadata(4));
        oldFrameRate = frameRate;
        String audiobitrate = metadataRetriever.extractMetadata(6);
        // Converts bits per second to Mbps with two divisions by 1000: 4000000 becomes 4.0.
        oldBitRate = (Integer.parseInt(metadataRetriever
                .extractMetadata(1)) / 1000.f) / 1000.f;
        // A video without an audio track has no audio bit rate.
        mAudio = TextUtils.isEmpty(audiobitrate) ? 0 : (Integer.parseInt(audiobitrate) / 1000.f) / 1000.f;

        // Targets start at the source size and bit rate, before any mode listener runs.
        mNewWidth = mMediaObject.getWidth();
        mNewHeight = mMediaObject.getHeight();
        mNewBit = oldBitRate;
        mSrcBit.setText(format(oldBitRate) + "Mbps");
        mSrcFPS.setText(frameRate + "/s");
        mSrcSize.setText(mNewWidth + "*" + mNewHeight);
        // The shorter side is the source's resolution class: 1920x1080 gives 1080.
        if (mNewWidth > mNewHeight) {
            oldImgResotion = mNewHeight;
        } else {
            oldImgResotion = mNewWidth;
        }
        // The bit-rate bar is in hundredths of Mbps with the source rate as its max: 4.0 gives
        // 400.
        mSbNewBit.setMax((int) (mNewBit * 100));
        mSbNewBit.setProgress((int) (mNewBit * 100));

        mTvNewBit.setText(format(mNewBit) + "Mbps");

        long fileLen = readFileLength();
        // A measured file size is converted to MB with 1024 squared. Otherwise the size is
        // estimated the way setNewSize does: with audio 0.128, video 4 and a duration value of 60,
        // (4.128×60)/8 gives 30.96.
        if (fileLen > 0) {
            mOldSizeValue = (fileLen / 1024.f / 1024.f);
        } else {
            mOldSizeValue = ((mAudio + mNewBit) * mMediaObject.getDuration()) / 8;
        }
        String oldSize = format(mOldSizeValue) + "MB";
        mOldSize.setText(oldSize);
        setNewSize();
        // Sources below 0.5 Mbps get the single-button dialog, which closes this screen.
        if (oldBitRate < 0.5f) {
            showSrcBit();
        }
    }

    private void setNewSize() {
        // The estimate is the summed audio and video bit rate times duration over eight, capped at
        // the source size so the reduction never goes negative. With old size 50, audio 0.128, bit
        // rate 2 and duration 60, it gives 15.96 and a reduction of rint(68.08) = 68, shown as
        // "15.96M(↓68%)". Both labels are written because either panel may be visible.
        mNewSizeValue = ((mAudio + mNewBit) * mMediaObject.getDuration()) / 8;
        mNewSizeValue = Math.min(mNewSizeValue, mOldSizeValue);
        mNewSize.setText(format(mNewSizeValue) + "M(\u2193"
                + (int) Math.rint(100 * ((mOldSizeValue - mNewSizeValue) / mOldSizeValue))
                + "%" + ")");
        customSize.setText(format(mNewSizeValue) + "M(\u2193"
                + (int) Math.rint(100 * ((mOldSizeValue - mNewSizeValue) / mOldSizeValue))
                + "%" + ")");
    }

    private void showSrcBit() {
        SysAlertDialog.createSingleAlertDialog(this, "", getString(R.string.veliteuisdk_bit_point)
                , "", "", null
                , getString(R.string.veliteuisdk_album_dialog_ok), (dialog, which) -> {
            // Before closing, a local broadcast with action "action_filter_compress" is sent to
            // any registered receiver.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_filter_compress"));
            finish();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }, false, null, Gravity.CENTER).show();
    }

    @Override
    public ExportConfiguration getExportConfig() {
        // Delegates to the SDK service's export configuration.
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onBackPressed() {
        onShowAlert();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both preview buttons, one on each panel, run the same preview.
        int id = v.getId();
        if (id == R.id.btnPlay) {
            playOrPause();
        } else if (id == R.id.mCustom_preview || id == R.id.non_mCustom_preview) {
            onPreview();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_video_compress);
        // initView must come first, because init uses the player views and relies on the radio
        // listeners already being attached.
        initView();

        init();

        // Runs even when init finished early for a missing scene.
        showWatermark(mPreviewPlayer);
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            // Releases the player and drops the references so they are not held after destruction.
            mMediaPlayer.cleanUp();
            mMediaPlayer = null;
        }
        mScene = null;
        mMediaObject = null;
        super.onDestroy();
    }

    @Override
    public void onExportVideo() {
        // Playback is paused before exporting so the preview does not run during compression.
        pauseVideo();
        export();
    }

    @Override
    protected void onNextClick() {
        pauseVideo();
        // Pauses playback, then hands off to the base class's prepareExport with 1.
        prepareExport(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground.
        pauseVideo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus the button icon is re-synced with the player's actual state.
        if (hasFocus) {
            if (mMediaPlayer.isPlaying()) {
                playVideo();
            } else {
                pauseVideo();
            }
        }
    }
}
