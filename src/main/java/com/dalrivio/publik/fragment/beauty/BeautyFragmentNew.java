/*
 * Drives a two-panel face-editing control. One panel has a single degree bar shared by six effect
 * buttons. The other has fourteen bars, one per facial feature, and setmIsBeauty shows one panel
 * while hiding the other. Bar movements become floats that go either to the host through
 * OnFiveSensesListener.onChange(value, level) or into the BeautyFaceInfo object the host returns
 * from getFace(), and every edit path ends with a plain onChange() so the host can apply the new
 * settings. The host must call setFiveListener, and recover or one of its halves must fetch the
 * face object, before the bars, reset or contrast do real work. While held, the contrast button
 * swaps all values for zero and then puts the saved ones back.
 */
package com.dalrivio.publik.fragment.beauty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo;
import com.dalrivio.publik.ui.ExtSeekBar3;

/**
 * Fragment whose state lives in fields: the effect being edited in mStatus, the last degree per
 * effect, and a saved copy of those values that the contrast button swaps in and out.
 */
public class BeautyFragmentNew extends BaseFragment {
    /**
     * The fourteen feature bars. Each edits one field of mBeautyFaceInfo on a scale from -1
     * through 0 to 1, with 0 at the bar's middle.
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
    /**
     * Passed to setLeftValue on every feature bar. It equals the 0.5 fraction of max that the
     * listeners treat as the zero point.
     */
    private static final float LEFT_VALUE = 0.5f;

    /**
     * The one degree bar shared by the six effect buttons. What it edits at any moment depends on
     * mStatus.
     */
    private ExtSeekBar3 mSbDegree;

    private OnFiveSensesListener mFiveListener;
    private RadioButton rbFiveSenses, rbBeauty;
    private TextView mSwitchFace;
    private TextView mTitle;
    /**
     * Effect edited by mSbDegree. It starts at sBeauty and is set back to sBeauty each time the
     * beauty panel is shown.
     */
    private int mStatus = sBeauty;

    /**
     * sBeauty, sWhitening and sRuddy are sent to the host as the level of onChange(value, level),
     * and getDefault receives the codes of the first four. These numbers must therefore match what
     * the host expects.
     */
    private static final int sBeauty = 1;
    private static final int sWhitening = 2;
    private static final int sRuddy = 3;
    private static final int sDetail = 4;
    private static final int sEyes = 5;
    private static final int sFace = 6;
    private TextView mTvRest;
    private TextView mTvContrast;
    /**
     * Last degree per effect, each in 0..1, except mDetail, which is stored shifted down by 0.5 so
     * it lies in -0.5..0.5.
     */
    private float mBeauty;
    private float mWhitening;
    private float mRuddy;
    private float mDetail;
    private float mBigEyes;
    private float mFaceLift;

    /**
     * Copies taken when the contrast button is pressed and read back when it is released. Reset
     * also zeroes them.
     */
    private float mTempBeauty;
    private float mTempWhitening;
    private float mTempRuddy;
    private float mTempDetail;

    private int ll_upper;
    private int ll_eye_tilt;
    private int ll_forehead;
    private int ll_nose_w;
    private int ll_face_shape;
    private int ll_chin_w;
    private int ll_smile;
    private int ll_degree;

    /**
     * Snapshot target for the contrast button. It is created once and overwritten through
     * setFaceInfo on each press, so it is never null.
     */
    private final BeautyFaceInfo mTempFaceInfo = new BeautyFaceInfo(0, 1.0f, null, null);
    /**
     * Face object that comes from the host and is fetched again on every recoverBeauty or
     * recoverFive call. It is null until then, and the feature listeners skip their work while it
     * is null.
     */
    private BeautyFaceInfo mBeautyFaceInfo;

    private boolean mIsBeauty = false;


    //region 初始化控件
    private void initFiveView() {
        // Every call below dereferences these fields, so they must all be assigned first.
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


        // All bars get the same left value, the same midpoint fraction that each listener uses as
        // zero.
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

        // Maps progress onto -1..1 with the middle as zero, and scales each half by its own
        // length. With max 100 the middle is 50, so progress 75 gives (75-50)/(100-50) = 0.5 and
        // progress 20 gives (20-50)/50 = -0.6. Progress 50 takes the else branch and yields 0.
        mBarFaceShape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check excludes the setProgress calls made by recoverFive, so
                // redrawing the bars never writes back into the face object.
                if (fromUser && mBeautyFaceInfo != null) {
                    // middle is a float, so an odd max such as 99 gives 49.5, and progress 49
                    // becomes (49-49.5)/49.5, about -0.01.
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }

                    // The face object is changed in place, and modifyParameter then tells the host
                    // to apply it.
                    mBeautyFaceInfo.setFaceLift(value);
                    modifyParameter();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only reports the finished drag to the Sensors Analytics auto-track helper. All value
            // handling happens in onProgressChanged.
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // Chin width with the same centred mapping. With max 100, progress 100 gives 1 and
        // progress 0 gives -1, the two ends of the range.
        mBarChinW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setChinWidth(value);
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

        // Chin height. With max 100, progress 60 gives (60-50)/50 = 0.2.
        mBarChinH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setChinHeight(value);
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
        // Forehead. With max 100, progress 35 gives (35-50)/50 = -0.3.
        mBarForehead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setForehead(value);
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
        // Nose width. With max 100, progress 90 gives (90-50)/50 = 0.8.
        mBarNoseWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setNoseWidth(value);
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
        // Nose height. With max 100, progress 10 gives (10-50)/50 = -0.8.
        mBarNoseHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setNoseHeight(value);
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
        // Smile. With max 100, progress 55 gives 0.1, so small moves near the middle give small
        // values.
        mBarSmile.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setSmile(value);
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
        // Eye tilt. With max 100, progress 45 gives -0.1.
        mBarEyeTilt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setEyeTilt(value);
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

        // Eye distance. With max 100, progress 85 gives (85-50)/50 = 0.7.
        mBarEyeDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setEyeDistance(value);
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
        // Eye width. With max 100, progress 30 gives (30-50)/50 = -0.4.
        mBarEyeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setEyeWidth(value);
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
        // Eye height. With max 100, progress 65 gives 0.3.
        mBarEyeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setEyeHeight(value);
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
        // Upper mouth. With max 100, progress 5 gives (5-50)/50 = -0.9.
        mBarMouthUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setMouthUpper(value);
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
        // Lower mouth. With max 100, progress 95 gives 0.9.
        mBarMouthLower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setMouthLower(value);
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
        // Mouth width, the last of the fourteen. With max 100, progress 40 gives (40-50)/50 =
        // -0.2.
        mBarMouthWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float middle = seekBar.getMax() * 0.5f;
                    float value;
                    if (progress > middle) {
                        value = (progress - middle) / (seekBar.getMax() - middle);
                    } else {
                        value = (progress - middle) / middle;
                    }
                    mBeautyFaceInfo.setMouthWidth(value);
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
    }

    /**
     * Wires the panel tabs, confirm, cancel, reset, contrast and face switch, then shows the
     * beauty panel. It must run after the other two init steps because setmIsBeauty reads
     * mSbDegree.
     */
    private void initView() {
        rbFiveSenses = $(R.id.rbFilterLookup);
        // The first tab shows the feature panel and the second shows the degree panel, both
        // through setmIsBeauty.
        rbFiveSenses.setOnClickListener(view -> {
            setmIsBeauty(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        rbBeauty = $(R.id.rbFilterConfig);
        rbBeauty.setOnClickListener(view -> {
            setmIsBeauty(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Confirm and cancel only report the click to analytics. Nothing else happens on them in
        // this fragment.
        $(R.id.ivSure).setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        $(R.id.ivCancel).setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mTitle = $(R.id.tvBottomTitle);
        mTitle.setText(R.string.camare_fu_beauty);

        mTvRest = $(R.id.btnReset);
        // Reset clears the feature fields and the eye and face degrees in the face object, the
        // stored degrees and their contrast copies, and the three levels held by the host. It then
        // redraws both panels and notifies the host.
        mTvRest.setOnClickListener(view -> {
            // Dereferences mBeautyFaceInfo, so a recover call must already have fetched it.
            mBeautyFaceInfo.resetFiveSenses();
            recoverFive();

            mBeautyFaceInfo.resetFace();

            mBeauty = 0;
            mTempBeauty = 0;
            mWhitening = 0;
            mTempWhitening = 0;
            mRuddy = 0;
            mTempRuddy = 0;
            mDetail = 0f;
            mTempDetail = 0f;
            // Sends 0 for beauty, whitening and ruddy to the host. recoverBeauty then reads the
            // degree back through getDefault.
            beautyRest();

            recoverBeauty();
            modifyParameter();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mTvContrast = $(R.id.btnContrast);
        // While the finger is down the effects are all zeroed, and on release they are restored.
        // Returning true consumes the touch, so the later UP or CANCEL is delivered to this same
        // listener.
        mTvContrast.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The copy must come first, because the resets below overwrite both the host's
                // levels and the shared face object.
                mTempFaceInfo.setFaceInfo(mBeautyFaceInfo);
                mTempBeauty = mBeauty;
                mTempWhitening = mWhitening;
                mTempRuddy = mRuddy;
                mTempDetail = mDetail;

                // Zeroes the three host levels and the face object, redraws both panels and
                // notifies, so the host receives all-zero settings while the button is held.
                beautyRest();
                mBeautyFaceInfo.resetFiveSenses();
                mBeautyFaceInfo.resetFace();
                recoverFive();
                recoverBeauty();
                modifyParameter();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // On UP or CANCEL the snapshot goes back into the face object and the three saved
                // levels go back to the host. The bars are then redrawn from them.
                mBeautyFaceInfo.setFaceInfo(mTempFaceInfo);
                mFiveListener.onChange(mTempBeauty, sBeauty);
                mFiveListener.onChange(mTempWhitening, sWhitening);
                mFiveListener.onChange(mTempRuddy, sRuddy);
                recoverFive();
                recoverBeauty();
                modifyParameter();
            }
            return true;
        });

        mSwitchFace = $(R.id.switch_face);
        // Asks the host to move editing to another face. This fragment enables the button only
        // after getFaceNum() has returned more than one.
        mSwitchFace.setOnClickListener(view -> {
            switchFace();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Shows the beauty panel first. This must follow the assignments of mSwitchFace and mTitle
        // above, because setmIsBeauty uses both.
        setmIsBeauty(true);
        RadioGroup radioGroup = $(R.id.rg_menu);
        // Feature tabs: the checked id picks the single feature bar that stays visible.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onClickFiveMenu(checkedId);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }

    /**
     * Wires the six effect buttons to the shared degree bar. Each button sets mStatus, puts that
     * effect's stored value on the bar, and decides whether face switching is allowed.
     */
    private void ivitBeautyUI() {
        mSbDegree = $(R.id.sb_degree);
        $(R.id.btn_beauty).setOnClickListener(view -> {
            mStatus = sBeauty;
            // Face switching is turned off for beauty, whitening, ruddy and detail.
            mSwitchFace.setEnabled(false);
            onClickMenu(mBeauty);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        $(R.id.btn_whitening).setOnClickListener(view -> {
            mStatus = sWhitening;
            mSwitchFace.setEnabled(false);
            onClickMenu(mWhitening);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        $(R.id.btn_ruddy).setOnClickListener(view -> {
            mStatus = sRuddy;
            mSwitchFace.setEnabled(false);
            onClickMenu(mRuddy);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        $(R.id.btn_detail).setOnClickListener(view -> {
            mStatus = sDetail;
            mSwitchFace.setEnabled(false);
            // mDetail is stored shifted by -0.5, so 0.5 is added back before it goes on the bar. A
            // stored -0.2 becomes 0.3, which is progress 30 with max 100.
            onClickMenu(mDetail + 0.5f);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        $(R.id.btn_big_eye).setOnClickListener(v -> {
            mStatus = sEyes;
            // The face switch is enabled only when the host reports more than one face. Otherwise
            // its enabled state is left as it was.
            if (mFiveListener != null && mFiveListener.getFaceNum() > 1) {
                mSwitchFace.setEnabled(true);
            }
            onClickMenu(mBigEyes);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.btn_face_lift).setOnClickListener(v -> {
            mStatus = sFace;
            if (mFiveListener != null && mFiveListener.getFaceNum() > 1) {
                mSwitchFace.setEnabled(true);
            }
            onClickMenu(mFaceLift);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Maps progress linearly to 0..1 and routes it by mStatus, then saves it in the field for
        // that status so the effect's button can put it back later.
        mSbDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Requires both the face object and the listener, so nothing changes before the
                // host is attached and a recover call has run.
                if (fromUser && mBeautyFaceInfo != null && mFiveListener != null) {
                    // Adding 0.0f forces float division. With max 100, progress 37 gives 0.37
                    // rather than 0.
                    float value = progress / (seekBar.getMax() + 0.0f);
                    // Beauty, whitening and ruddy go to the host, and eyes and face go into the
                    // face object. Detail has no branch in this chain, so for it only mDetail
                    // changes before the host is notified.
                    if (mStatus == sBeauty || mStatus == sWhitening || mStatus == sRuddy) {
                        mFiveListener.onChange(value, mStatus);
                    } else if (mStatus == sEyes) {
                        mBeautyFaceInfo.setValueEyes(value);
                    } else if (mStatus == sFace) {
                        mBeautyFaceInfo.setValueFace(value);
                    }
                    if (mStatus == sBeauty) {
                        mBeauty = value;
                    } else if (mStatus == sWhitening) {
                        mWhitening = value;
                    } else if (mStatus == sRuddy) {
                        mRuddy = value;
                    } else if (mStatus == sDetail) {
                        // Detail is stored as value - 0.5, so progress 80 of 100 is saved as 0.3.
                        // The detail button adds the 0.5 back.
                        mDetail = value - 0.5f;
                    } else if (mStatus == sEyes) {
                        mBigEyes = value;
                    } else if (mStatus == sFace) {
                        mFaceLift = value;
                    }
                    // Runs for every status, including detail.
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
    }
    //endregion

    private void modifyParameter() {
        // Notification that makes the host apply the current settings. It does nothing when no
        // listener is set.
        if (mFiveListener != null) mFiveListener.onChange();
    }

    /**
     * Creates the fragment with no arguments. The host still has to call setFiveListener
     * afterwards.
     */
    public static BeautyFragmentNew newInstance() {
        return new BeautyFragmentNew();
    }

    /**
     * Hides all fourteen feature bars, then shows the one that matches the checked tab id. An id
     * that matches no branch leaves every bar hidden.
     */
    private void onClickFiveMenu(int id) {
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

    private void onClickMenu(float value) {
        // Converts a 0..1 value to progress by truncation, so 0.456 with max 100 becomes 45. The
        // call is not a user change, so the degree listener ignores it.
        mSbDegree.setProgress((int) (value * mSbDegree.getMax()));
        mSbDegree.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no host listener is set.
     */
    private void switchFace() {
        if (mFiveListener != null) {
            mFiveListener.onSwitchFace();
        }
    }

    /**
     * The order is required. initView ends with setmIsBeauty, which reads mSbDegree from
     * ivitBeautyUI, and the feature bars must exist before any tab hides or shows them.
     */
    public void init() {
        initFiveView();
        ivitBeautyUI();
        initView();
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mRoot before init runs, and the same root is returned.
        mRoot = inflater.inflate(R.layout.vepub_fragment_beauty_new, container, false);
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Redraws both panels from the host's current data. Each half returns early when the listener,
     * the views or the face object are missing.
     */
    public void recover() {
        recoverFive();
        recoverBeauty();
    }

    /**
     * Fetches the face object again and places the degree bar for the current status. The first
     * four statuses read the host's getDefault value, and eyes and face read the face object.
     */
    public void recoverBeauty() {
        if (mFiveListener == null) return;
        mBeautyFaceInfo = mFiveListener.getFace();
        if (mSbDegree == null || mBeautyFaceInfo == null) return;
        // The first three checks are separate ifs, but mStatus holds one value, so at most one
        // branch runs. The detail check starts its own else-if chain.
        if (mStatus == sBeauty) {
            // A default of 0.6 with max 100 puts the bar at progress 60.
            mSbDegree.setProgress((int) (mFiveListener.getDefault(mStatus) * mSbDegree.getMax()));
        }
        if (mStatus == sWhitening) {
            mSbDegree.setProgress((int) (mFiveListener.getDefault(mStatus) * mSbDegree.getMax()));
        }
        if (mStatus == sRuddy) {
            mSbDegree.setProgress((int) (mFiveListener.getDefault(mStatus) * mSbDegree.getMax()));
        }
        if (mStatus == sDetail) {
            mSbDegree.setProgress((int) (mFiveListener.getDefault(mStatus) * mSbDegree.getMax()));
        } else if (mStatus == sEyes) {
            // Eyes and face come from the face object, not from mBigEyes or mFaceLift.
            mSbDegree.setProgress((int) (mBeautyFaceInfo.getValueEyes() * mSbDegree.getMax()));
        } else if (mStatus == sFace) {
            mSbDegree.setProgress((int) (mBeautyFaceInfo.getValueFace() * mSbDegree.getMax()));
        }
    }

    /**
     * Reverses the feature listeners' mapping. A value v in 0..1 becomes v*(max-50)+50, and a
     * negative v becomes v*50+50. The constant 50 equals the listeners' midpoint max*0.5 when a
     * bar's max is 100, and then 0.5 gives 75 and -0.6 gives 20, reversing the earlier examples.
     */
    public void recoverFive() {
        if (mFiveListener == null) return;
        mBeautyFaceInfo = mFiveListener.getFace();
        // Checking mBarChinH alone covers all fourteen bars, because initFiveView assigns them
        // together.
        if (mBarChinH == null || mBeautyFaceInfo == null) return;

        // Zero takes the first branch and lands on 50, the middle, either way.
        if (mBeautyFaceInfo.getFaceLift() >= 0) {
            mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * (mBarFaceShape.getMax() - 50) + 50));
        } else {
            mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * 50 + 50));
        }

        // Chin width: -1 maps to 0 and 1 maps to max. The cast truncates, so -0.33 gives 33.5,
        // stored as 33.
        if (mBeautyFaceInfo.getChinWidth() >= 0) {
            mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * (mBarChinW.getMax() - 50) + 50));
        } else {
            mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * 50 + 50));
        }

        if (mBeautyFaceInfo.getChinHeight() >= 0) {
            mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * (mBarChinH.getMax() - 50) + 50));
        } else {
            mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * 50 + 50));
        }

        if (mBeautyFaceInfo.getForehead() >= 0) {
            mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * (mBarForehead.getMax() - 50) + 50));
        } else {
            mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * 50 + 50));
        }

        if (mBeautyFaceInfo.getNoseWidth() >= 0) {
            mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * (mBarNoseWidth.getMax() - 50) + 50));
        } else {
            mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * 50 + 50));
        }

        if (mBeautyFaceInfo.getNoseHeight() >= 0) {
            mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * (mBarNoseHeight.getMax() - 50) + 50));
        } else {
            mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * 50 + 50));
        }

        // These setProgress calls are not user changes, so the smile listener, like the others,
        // does not write them back.
        if (mBeautyFaceInfo.getSmile() >= 0) {
            mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * (mBarSmile.getMax() - 50) + 50));
        } else {
            mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * 50 + 50));
        }

        if (mBeautyFaceInfo.getEyeTilt() >= 0) {
            mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * (mBarEyeTilt.getMax() - 50) + 50));
        } else {
            mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * 50 + 50));
        }

        if (mBeautyFaceInfo.getEyeDistance() >= 0) {
            mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * (mBarEyeDistance.getMax() - 50) + 50));
        } else {
            mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * 50 + 50));
        }

        if (mBeautyFaceInfo.getEyeWidth() >= 0) {
            mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * (mBarEyeWidth.getMax() - 50) + 50));
        } else {
            mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * 50 + 50));
        }

        if (mBeautyFaceInfo.getEyeHeight() >= 0) {
            mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * (mBarEyeHeight.getMax() - 50) + 50));
        } else {
            mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * 50 + 50));
        }

        if (mBeautyFaceInfo.getMouthUpper() >= 0) {
            mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * (mBarMouthUpper.getMax() - 50) + 50));
        } else {
            mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * 50 + 50));
        }

        if (mBeautyFaceInfo.getMouthLower() >= 0) {
            mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * (mBarMouthLower.getMax() - 50) + 50));
        } else {
            mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * 50 + 50));
        }

        // Mouth width is the last bar restored. No notification is sent here, and callers that
        // need one call modifyParameter themselves.
        if (mBeautyFaceInfo.getMouthWidth() >= 0) {
            mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * (mBarMouthWidth.getMax() - 50) + 50));
        } else {
            mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * 50 + 50));
        }
    }

    /**
     * Sends 0 for beauty, whitening and ruddy to the host. It requires mFiveListener to be set.
     */
    private void beautyRest() {
        mFiveListener.onChange(0, sBeauty);
        mFiveListener.onChange(0, sWhitening);
        mFiveListener.onChange(0, sRuddy);
    }

    /**
     * The host must call this before the panels can read or send values. It does not redraw
     * anything by itself.
     */
    public void setFiveListener(OnFiveSensesListener listener) {
        mFiveListener = listener;
    }

    /**
     * true shows the degree panel with the beauty effect selected and face switching off. false
     * shows the feature panel with the face-shape tab checked and its bar visible.
     */
    public void setmIsBeauty(boolean type) {
        mIsBeauty = type;
        if (type) {
            mSwitchFace.setEnabled(!type);

            $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_beauty).setVisibility(View.VISIBLE);

            $(R.id.ll_five).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.GONE);
            mStatus = sBeauty;
            RadioButton rbBeauty = $(R.id.btn_beauty);
            // The check and the progress are applied through post, so they run on a later pass of
            // the main thread rather than during this call.
            rbBeauty.post(() -> {
                rbBeauty.setChecked(true);
            });
            mSbDegree.post(() -> {
                // Restores the stored beauty degree; 0.25 with max 100 gives progress 25.
                mSbDegree.setProgress((int) (mBeauty * mSbDegree.getMax()));
            });
            mTitle.setText(R.string.camare_fu_beauty);
        } else {
            // Enabled only when the host reports several faces. Otherwise the button keeps its
            // earlier state.
            if (mFiveListener != null && mFiveListener.getFaceNum() > 1) {
                mSwitchFace.setEnabled(true);
            }
            $(R.id.hsv_beauty).setVisibility(View.GONE);
            $(R.id.ll_beauty).setVisibility(View.GONE);

            $(R.id.hsv_senses).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.VISIBLE);
            RadioButton rbFiveSenses = $(R.id.btn_beauty_shape);
            rbFiveSenses.post(() -> {
                rbFiveSenses.setChecked(true);
            });

            // Shows the face-shape bar directly. The other bars keep whatever visibility the last
            // feature tab left them.
            mBarFaceShape.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.fu_five_senses);
        }
    }

    /**
     * Contract the host implements. The fragment never calls getCurrent.
     */
    public interface OnFiveSensesListener {
        /**
         * Called by recoverBeauty with the code for beauty, whitening, ruddy or detail. The result
         * is used as a 0..1 fraction of the degree bar.
         */
        float getDefault(int level);

        int getCurrent(int level);

        /**
         * Compared against 1 to decide whether the face-switch button is enabled.
         */
        int getFaceNum();

        /**
         * Returns the face object that the fragment caches and edits in place.
         */
        BeautyFaceInfo getFace();

        /**
         * Called after every edit so the host can apply the current settings.
         */
        void onChange();

        /**
         * Receives a 0..1 degree for sBeauty, sWhitening or sRuddy, or 0 on reset and while
         * contrast is held.
         */
        void onChange(float value, int level);

        /**
         * Invoked by the face-switch button.
         */
        void onSwitchFace();
    }
}
