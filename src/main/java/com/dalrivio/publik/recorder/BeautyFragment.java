/*
 * A recorder panel that lets the user adjust skin effects on one shared slider and fourteen
 * face-shape settings on their own bars. The skin and big-eyes/face-lift values are static, so
 * they outlast any one fragment instance. The face-shape values live in a per-instance
 * BeautyFaceInfo. onCreateView inflates the layout into mRoot, then onViewCreated wires the mode
 * switch, the skin tabs and the face-shape bars in that order; the last step pushes the stored
 * face values back onto the bars. Smoothing, whitening and ruddy go to RecorderCore.enableBeauty,
 * big-eyes and face-lift go to an optional BeautyModel, and face-shape values go to
 * RecorderCore.enableFaceAdjustmentExtra. Closing, or pressing back while visible, calls the
 * Callback's onSure.
 */
package com.dalrivio.publik.recorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtSeekBar3;

public class BeautyFragment extends BaseFragment {
    private static final String TAG = "BeautyFragment";
    /**
     * One slider is shared by all five skin tabs, and the selected tab decides which value it
     * edits.
     */
    private ExtSeekBar2 mSbBeauty;
    private TextView mBeautify, mWhitening, mRuddy, mBigEyes, mFaceLift;
    /**
     * These five values are static, so they are shared by every instance and survive the fragment
     * being recreated. Each is a slider ratio in 0..1, and these starting values are the same ones
     * resetValue writes back.
     */
    private static float mValueBeautify = 0.5f;
    private static float mValueWhitening = 0.5f;
    private static float mValueRuddy = 1f;
    private static float mValueBigEyes = 0f;
    private static float mValueFaceLift = 0.5f;

    /**
     * Set through setCallback. sureClick dereferences it with no null check, so it must be set
     * before the close button or a back press can fire.
     */
    private Callback mCallBack;
    private RadioButton rbFiveSenses, rbBeauty;
    //美颜信息
    private BeautyFaceInfo mBeautyFaceInfo = new BeautyFaceInfo(0, 1.0f, null, null);

    /**
     * Passed to setLeftValue on every one of the fourteen face-shape bars.
     */
    private final static float LEFT_VALUE = 0.5f;

    /**
     * Fourteen bars, one for each getter that modifyParameter reads from mBeautyFaceInfo.
     */
    private ExtSeekBar3 mBarFaceShape;
    private ExtSeekBar3 mBarChinW;
    private ExtSeekBar3 mBarChinH;
    private ExtSeekBar3 mBarForehead;
    private ExtSeekBar3 mBarNoseWidth;
    private ExtSeekBar3 mBarNoseHeight;
    private ExtSeekBar3 mBarSmile;
    private ExtSeekBar3 mBarEyeTilt;
    private ExtSeekBar3 mBarEyeDistance;
    private ExtSeekBar3 mBarEyeWidth;
    private ExtSeekBar3 mBarEyeHeight;
    private ExtSeekBar3 mBarMouthUpper;
    private ExtSeekBar3 mBarMouthLower;
    private ExtSeekBar3 mBarMouthWidth;
    private boolean mIsBeauty = false; //美颜默认不显示
    /**
     * Optional receiver for the big-eyes and face-lift values. While it is null those two values
     * are still stored in the static fields but are forwarded nowhere.
     */
    private BeautyModel mModel;

    private int mStatus = 1;// 默认美颜1

    /**
     * Sends all three skin values in one SkinBeauty config, so every caller must pass all three,
     * not just the one that changed.
     */
    private static void beauty(float f, float f2, float f3) {
        RecorderCore.enableBeauty(new VisualFilterConfig.SkinBeauty()
                .setBeauty(f)   //磨皮参数（float类型，0~1）
                .setWhitening(f2)//美白参数（float类型，0~1）
                .setRuddy(f3));//红润参数（float类型，0~1）
    }

    /**
     * Looks views up under mRoot, so it only works after onCreateView has inflated the layout.
     */
    private View byId(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * 是否开启美颜
     *
     * @return true.打开 ; false.关闭
     */
    public static boolean enableBeauty() {
        // A slider at progress 0 gives exactly 0 through 0/max, and the reset button writes
        // literal zeros, so the exact float comparison matches both. Big-eyes and face-lift are
        // not counted, so a nonzero big-eyes value alone still gives false.
        return mValueBeautify != 0 || mValueWhitening != 0 || mValueRuddy != 0;
    }

    /**
     * 美颜
     */
    private void initBeauty() {
        // The selected state of these five labels, not a separate field, records which value the
        // shared slider is editing.
        mBeautify = (TextView) byId(R.id.btn_beauty);
        mWhitening = (TextView) byId(R.id.btn_whitening);
        mRuddy = (TextView) byId(R.id.btn_ruddy);
        mBigEyes = (TextView) byId(R.id.btn_bigeyes);
        mFaceLift = (TextView) byId(R.id.btn_facelift);

        mSbBeauty = (ExtSeekBar2) byId(R.id.sb_beauty);
        mSbBeauty.setIsShowPrompt(false);

        // Each tab clears the other four, selects itself and moves the slider to its stored ratio.
        // For example, ratio 0.5 on a max of 100 gives progress 50. The int cast truncates, so
        // 0.333 on a max of 100 gives 33.
        mBeautify.setOnClickListener(view -> {
            mBeautify.setSelected(true);
            mWhitening.setSelected(false);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(false);

            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueBeautify));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mWhitening.setOnClickListener(view -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(true);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(false);

            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueWhitening));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mRuddy.setOnClickListener(view -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(false);
            mRuddy.setSelected(true);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(false);

            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueRuddy));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mBigEyes.setOnClickListener(view -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(false);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(true);

            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueBigEyes));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mFaceLift.setOnClickListener(view -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(false);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(true);
            mBigEyes.setSelected(false);

            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueFaceLift));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Zeroes all five static values and clears the face adjustment, and restore then sends
        // zeros for the three skin values. The fourteen face-shape values in mBeautyFaceInfo and
        // their bars are not changed here.
        byId(R.id.btnReset).setOnClickListener(view -> {
            mValueBeautify = 0;
            mValueWhitening = 0;
            mValueRuddy = 0;
            mValueBigEyes = 0;
            mValueFaceLift = 0;

            mSbBeauty.setProgress(0);
            RecorderCore.enableFaceAdjustment(null);
            restore();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // This listener does not check fromUser, so every progress change reported to it rewrites
        // the selected value, including changes made by setProgress.
        mSbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Turns progress into a 0..1 ratio, and adding 0f forces float division. For
                // example, 37 on a max of 100 gives 0.37.
                float progress = (float) i / (seekBar.getMax() + 0f);
                // Big-eyes and face-lift are tested first and go only to mModel. Every other case
                // falls through to the skin branch.
                if (mBigEyes.isSelected()) {
                    mValueBigEyes = progress;
                    if (mModel != null) {
                        mModel.setBigEyes(mValueBigEyes);
                    }
                } else if (mFaceLift.isSelected()) {
                    mValueFaceLift = progress;
                    if (mModel != null) {
                        mModel.setFaceLift(mValueFaceLift);
                    }
                } else {
                    if (mBeautify.isSelected()) {
                        mValueBeautify = progress;
                    } else if (mWhitening.isSelected()) {
                        mValueWhitening = progress;
                    } else if (mRuddy.isSelected()) {
                        mValueRuddy = progress;
                    }
                    // All three skin values are resent together. If none of the three skin tabs is
                    // selected, nothing changes and the recorder simply gets the stored values
                    // again.
                    beauty(mValueBeautify, mValueWhitening, mValueRuddy);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Reports the finished drag to Sensors Analytics as a view click.
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // Starts on the smoothing tab. The listener above is already attached, so if this
        // setProgress changes the position it goes through onProgressChanged like any other
        // change.
        mBeautify.setSelected(true);
        mWhitening.setSelected(false);
        mRuddy.setSelected(false);
        mFaceLift.setSelected(false);
        mBigEyes.setSelected(false);
        mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueBeautify));
    }

    private void initFiveView() {
        // Face bars come first, then the eye group and then the mouth group. onClickFiveMenu shows
        // only one bar at a time.
        mBarFaceShape = $(R.id.bar_face_shape);
        mBarChinW = $(R.id.bar_chin_w);
        mBarChinH = $(R.id.bar_chin_h);
        mBarForehead = $(R.id.bar_forehead);
        mBarNoseWidth = $(R.id.bar_nose_w);
        mBarNoseHeight = $(R.id.bar_nose_h);
        mBarSmile = $(R.id.bar_smile);

        mBarEyeTilt = $(R.id.eye_tilt);
        mBarEyeDistance = $(R.id.eye_distance);
        mBarEyeWidth = $(R.id.eye_size_w);
        mBarEyeHeight = $(R.id.eye_size_h);

        mBarMouthUpper = $(R.id.mouth_upper);
        mBarMouthLower = $(R.id.mouth_lower);
        mBarMouthWidth = $(R.id.mouth_width);

        mBarFaceShape.setLeftValue(LEFT_VALUE);
        mBarChinW.setLeftValue(LEFT_VALUE);
        mBarChinH.setLeftValue(LEFT_VALUE);
        mBarForehead.setLeftValue(LEFT_VALUE);
        mBarNoseWidth.setLeftValue(LEFT_VALUE);
        mBarNoseHeight.setLeftValue(LEFT_VALUE);
        mBarSmile.setLeftValue(LEFT_VALUE);

        mBarEyeTilt.setLeftValue(LEFT_VALUE);
        mBarEyeDistance.setLeftValue(LEFT_VALUE);
        mBarEyeWidth.setLeftValue(LEFT_VALUE);
        mBarEyeHeight.setLeftValue(LEFT_VALUE);

        mBarMouthUpper.setLeftValue(LEFT_VALUE);
        mBarMouthLower.setLeftValue(LEFT_VALUE);
        mBarMouthWidth.setLeftValue(LEFT_VALUE);

        // Every face-shape listener maps progress to -1..1 around the bar's midpoint. With max
        // 100, thumb is 50: progress 75 gives (75-50)/(100-50) = 0.5, progress 20 gives (20-50)/50
        // = -0.6, and progress 50 takes the else branch and gives 0.
        mBarFaceShape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                // Only user drags count, so the setProgress calls in recoverFive do not echo back
                // into mBeautyFaceInfo or the recorder.
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        // The upper half is divided by max - thumb and the lower half by thumb, so
                        // both ends reach exactly 1 and -1 even when thumb is not a whole number.
                        // With max 101, thumb is 50.5, so progress 101 gives 1, progress 0 gives
                        // -1, and progress 50 gives about -0.0099 rather than 0.
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setFaceLift(finalValue);
                    // Each step resends all fourteen values, not only the one that moved.
                    modifyParameter();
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

        // Chin width uses the same midpoint mapping and stores into its own field.
        mBarChinW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setChinWidth(finalValue);
                    modifyParameter();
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

        mBarChinH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setChinHeight(finalValue);
                    modifyParameter();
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

        mBarForehead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setForehead(finalValue);
                    modifyParameter();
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

        mBarNoseWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setNoseWidth(finalValue);
                    modifyParameter();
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

        mBarNoseHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setNoseHeight(finalValue);
                    modifyParameter();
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

        mBarSmile.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setSmile(finalValue);
                    modifyParameter();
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

        // The eye group (tilt, distance, width, height) uses the same mapping, and each one
        // triggers a full resend.
        mBarEyeTilt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setEyeTilt(finalValue);
                    modifyParameter();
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

        mBarEyeDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setEyeDistance(finalValue);
                    modifyParameter();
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

        mBarEyeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setEyeWidth(finalValue);
                    modifyParameter();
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

        mBarEyeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setEyeHeight(finalValue);
                    modifyParameter();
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

        // The mouth group (upper, lower, width) follows the same pattern.
        mBarMouthUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setMouthUpper(finalValue);
                    modifyParameter();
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

        mBarMouthLower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setMouthLower(finalValue);
                    modifyParameter();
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

        mBarMouthWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float thumb = seekBar.getMax() * 0.5f;
                float finalValue = 0;
                if (fromUser && mBeautyFaceInfo != null) {
                    if (progress > thumb) {
                        finalValue = (progress - thumb) / (seekBar.getMax() - thumb);
                    } else {
                        finalValue = (progress - thumb) / thumb;
                    }
                    mBeautyFaceInfo.setMouthWidth(finalValue);
                    modifyParameter();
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
        // Runs after every bar and listener is set. Because the listeners react only to fromUser
        // changes, restoring positions here sends nothing to the recorder.
        recoverFive();
    }

    /**
     * Hands the fourteen face-shape values to the recorder as one face adjustment extra.
     */
    private void modifyParameter() {
        // Called on every user drag step of any face-shape bar. It reads every getter, so
        // mBeautyFaceInfo must be non-null, which each caller checks first.
        RecorderCore.enableFaceAdjustmentExtra(new VisualFilterConfig.FaceAdjustmentExtra()
                .setFaceLift(mBeautyFaceInfo.getFaceLift())
                .setChinWidth(mBeautyFaceInfo.getChinWidth())
                .setChinHeight(mBeautyFaceInfo.getChinHeight())
                .setForehead(mBeautyFaceInfo.getForehead())
                .setNoseWidth(mBeautyFaceInfo.getNoseWidth())
                .setNoseHeight(mBeautyFaceInfo.getNoseHeight())
                .setSmile(mBeautyFaceInfo.getSmile())
                .setEyeTilt(mBeautyFaceInfo.getEyeTilt())
                .setEyeDistance(mBeautyFaceInfo.getEyeDistance())
                .setEyeWidth(mBeautyFaceInfo.getEyeWidth())
                .setEyeHeight(mBeautyFaceInfo.getEyeHeight())
                .setMouthUpper(mBeautyFaceInfo.getMouthUpper())
                .setMouthLower(mBeautyFaceInfo.getMouthLower())
                .setMouthWidth(mBeautyFaceInfo.getMouthWidth()));
    }

    private void initView() {
        // rbFilterLookup switches to the face-shape panel and rbFilterConfig to the skin panel.
        // The mBar fields these paths use are assigned in initFiveView, which runs within the same
        // onViewCreated call, before any click is delivered.
        rbFiveSenses = $(R.id.rbFilterLookup);
        rbFiveSenses.setOnClickListener(view -> {
            setmIsBeauty(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        rbBeauty = (RadioButton) $(R.id.rbFilterConfig);
        rbBeauty.setOnClickListener(view -> {
            setmIsBeauty(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        RadioGroup mRgMenu = $(R.id.rg_menu);
        // Each checked change in rg_menu picks which single face-shape bar is visible.
        mRgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            onClickFiveMenu(checkedId);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

    }

    public static BeautyFragment newInstance() {
        // The fragment's arguments are an empty Bundle.
        Bundle args = new Bundle();
        BeautyFragment fragment = new BeautyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onClickFiveMenu(int id) {
        // Hides all fourteen bars first, so at most one is visible afterwards. An id that matches
        // none of the branches leaves them all hidden.
        mBarFaceShape.setVisibility(View.GONE);
        mBarChinW.setVisibility(View.GONE);
        mBarChinH.setVisibility(View.GONE);
        mBarForehead.setVisibility(View.GONE);
        mBarNoseWidth.setVisibility(View.GONE);
        mBarNoseHeight.setVisibility(View.GONE);
        mBarSmile.setVisibility(View.GONE);
        mBarEyeTilt.setVisibility(View.GONE);
        mBarEyeDistance.setVisibility(View.GONE);
        mBarEyeWidth.setVisibility(View.GONE);
        mBarEyeHeight.setVisibility(View.GONE);
        mBarMouthUpper.setVisibility(View.GONE);
        mBarMouthLower.setVisibility(View.GONE);
        mBarMouthWidth.setVisibility(View.GONE);
        if (id == R.id.btn_beauty_shape) {
            mBarFaceShape.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_width) {
            mBarChinW.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_height) {
            mBarChinH.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_forehead) {
            mBarForehead.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_width) {
            mBarNoseWidth.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_height) {
            mBarNoseHeight.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_smile) {
            mBarSmile.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_tilt) {
            mBarEyeTilt.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_distance) {
            mBarEyeDistance.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_width) {
            mBarEyeWidth.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_height) {
            mBarEyeHeight.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_upper) {
            mBarMouthUpper.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_lower) {
            mBarMouthLower.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_width) {
            mBarMouthWidth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置美颜参数
     */
    public static void resetValue() {
        // Writes the starting values back into the static fields only. Nothing reaches the
        // recorder until restore or a slider change, and a slider that is already showing keeps
        // its old position.
        mValueBeautify = 0.5f;
        mValueWhitening = 0.5f;
        mValueRuddy = 1f;
        mValueBigEyes = 0f;
        mValueFaceLift = 0.5f;
    }

    /**
     * 还原美颜参数
     */
    public static void restore() {
        // Reapplies only the three skin values; big-eyes and face-lift are not sent.
        beauty(mValueBeautify, mValueWhitening, mValueRuddy);
    }


    private void sureClick() {
        // Requires setCallback to have been called first, because a null mCallBack throws here.
        mCallBack.onSure();
    }

    @Override
    public int onBackPressed() {
        // While visible, back acts like the close button and returns 1 instead of BaseFragment's
        // result. When hidden it defers to the superclass.
        if (isVisible()) {
            sureClick();
            return 1;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // mRoot must be assigned here because byId reads it from onViewCreated onward.
        mRoot = inflater.inflate(R.layout.vepub_fragment_record_beauty_layout, container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initFiveView must run last, because it ends with recoverFive, which returns early unless
        // the bars have been assigned.
        initView();
        initBeauty();
        initFiveView();
        byId(R.id.btnBeautyClose).setOnClickListener(view1 -> {
            sureClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    public void recoverFive() {

        // Returns early if called before initFiveView, since mBarChinH is only assigned there
        // together with the other thirteen bars.
        if (mBarChinH == null || mBeautyFaceInfo == null) {
            return;
        }

        // Inverse of the listeners' mapping, with the midpoint fixed at 50, so positions
        // round-trip only on bars whose max is 100. With max 100, 0.5 gives 0.5*50+50 = 75 and
        // -0.6 gives -0.6*50+50 = 20. The int cast truncates, so 0.333 gives 66.
        if (mBeautyFaceInfo.getFaceLift() >= 0) {
            mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * (mBarFaceShape.getMax() - 50.0f) + 50.0f));
        } else {
            mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getChinWidth() >= 0) {
            mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * (mBarChinW.getMax() - 50.0f) + 50.0f));
        } else {
            mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getChinHeight() >= 0) {
            mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * (mBarChinH.getMax() - 50.0f) + 50.0f));
        } else {
            mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getForehead() >= 0) {
            mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * (mBarForehead.getMax() - 50.0f) + 50.0f));
        } else {
            mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getNoseWidth() >= 0) {
            mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * (mBarNoseWidth.getMax() - 50.0f) + 50.0f));
        } else {
            mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getNoseHeight() >= 0) {
            mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * (mBarNoseHeight.getMax() - 50.0f) + 50.0f));
        } else {
            mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getSmile() >= 0) {
            mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * (mBarSmile.getMax() - 50.0f) + 50.0f));
        } else {
            mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getEyeTilt() >= 0) {
            mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * (mBarEyeTilt.getMax() - 50.0f) + 50.0f));
        } else {
            mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getEyeDistance() >= 0) {
            mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * (mBarEyeDistance.getMax() - 50.0f) + 50.0f));
        } else {
            mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getEyeWidth() >= 0) {
            mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * (mBarEyeWidth.getMax() - 50.0f) + 50.0f));
        } else {
            mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getEyeHeight() >= 0) {
            mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * (mBarEyeHeight.getMax() - 50.0f) + 50.0f));
        } else {
            mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getMouthUpper() >= 0) {
            mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * (mBarMouthUpper.getMax() - 50.0f) + 50.0f));
        } else {
            mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * 50.0f + 50.0f));
        }


        if (mBeautyFaceInfo.getMouthLower() >= 0) {
            mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * (mBarMouthLower.getMax() - 50.0f) + 50.0f));
        } else {
            mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * 50.0f + 50.0f));
        }


        // Like the others, the split is at 0: non-negative values fill the upper half of the bar
        // and negative values the lower half.
        if (mBeautyFaceInfo.getMouthWidth() >= 0) {
            mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * (mBarMouthWidth.getMax() - 50.0f) + 50.0f));
        } else {
            mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * 50.0f + 50.0f));
        }

    }

    /**
     * Receives onSure from the close button and from back presses while the fragment is visible.
     */
    public void setCallback(Callback callback) {
        this.mCallBack = callback;
    }

    /**
     * May be left unset; the skin slider listener checks mModel for null before forwarding
     * big-eyes or face-lift.
     */
    public void setModel(BeautyModel model) {
        this.mModel = model;
    }

    /**
     * Swaps which panel is shown. Only the skin branch writes mStatus, so switching to face shape
     * leaves it at its last value.
     */
    public void setmIsBeauty(boolean mIsBeauty) {
        this.mIsBeauty = mIsBeauty;
        if (mIsBeauty) {
            $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_beauty).setVisibility(View.VISIBLE);

            $(R.id.ll_five).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.GONE);

            mStatus = 1;
        } else {
            $(R.id.hsv_beauty).setVisibility(View.GONE);
            $(R.id.ll_beauty).setVisibility(View.GONE);

            $(R.id.hsv_senses).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.VISIBLE);
            // The check is posted and runs after the current event is handled, so mBarFaceShape is
            // shown directly to make the face-shape bar visible at once. That field is assigned in
            // initFiveView, so this branch needs view setup to have finished.
            RadioButton mBtnBeautyShape = $(R.id.btn_beauty_shape);
            mBtnBeautyShape.post(() -> mBtnBeautyShape.setChecked(true));
            mBarFaceShape.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host to learn that the panel was closed, either by the close button or by
     * a back press while visible.
     */
    public interface Callback {

        void onSure();

    }
}
