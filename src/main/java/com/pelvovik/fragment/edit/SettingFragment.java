/*
 * Builds an export settings panel where the user picks resolution, frame rate, codec and encoder
 * profile, and writes each choice into one shared ExportInfo. After every change it notifies the
 * listener. onCreateView chooses the tablet or phone layout and makes sure an ExportInfo exists.
 * initView then wires the widgets and ends with showData, which sets the widgets from the
 * ExportInfo and replaces unknown values with defaults. Resolution and frame-rate changes look up
 * a bitrate in a table indexed by the two slider positions, and show an estimated file size from
 * the listener's duration.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.ui.SlideContentLayout;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.utils.EditValueUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出参数设置界面
 */
public class SettingFragment extends BaseFragment {
    /**
     * Resolution slider; its index (0–3) is the row used in EditValueUtils.BIT_RATE.
     */
    private ListSeekBarView mLsbSize;
    /**
     * Frame-rate slider; its index (0–4) is the BIT_RATE column, and its data string is parsed as
     * the fps value.
     */
    private ListSeekBarView mLsbFps;
    private TextView mTvSize;
    /**
     * Profile buttons are kept exclusive by hand in each handler, and all three are disabled while
     * H.265 is selected.
     */
    private RadioButton mRbProfileBaseline;
    private RadioButton mRbProfileMain;
    private RadioButton mRbProfileHigh;

    private RadioButton mRbFormat264;
    private RadioButton mRbFormat265;

    /**
     * These exist only in the tablet layout, so every access is guarded by isPad.
     */
    private RadioButton mRb480;
    private RadioButton mRb720;
    private RadioButton mRb1080;
    private RadioButton mRb4K;

    /**
     * Holds the settings being edited. A caller may supply it through setExportInfo before the
     * view is created; otherwise a new one is made.
     */
    private ExportInfo mExportInfo;
    private ExportSettingListener mListener;
    /**
     * Set in onCreateView before initView runs; it decides the layout and which widgets are wired.
     */
    private boolean isPad = false;

    /**
     * 信息修改
     */
    private void changeData() {
        if (mListener != null)
            mListener.onChange(mExportInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Runs after the layout is inflated in onCreateView. It must bind both sliders and mTvSize
     * before showData, which returns early while mLsbSize is still null.
     */
    private void initView() {
        SlideContentLayout slideContentLayout = $(R.id.slide);
        // Never intercepts; a hide from the slide layout is forwarded to the listener.
        slideContentLayout.setInterceptChecker(new SlideContentLayout.IInterceptChecker() {
            @Override
            public boolean checkIfIntercept() {
                return false;
            }

            @Override
            public void onHide() {
                mListener.onHide();
            }
        });

        mRbProfileBaseline = $(R.id.rb_profile_baseline);
        mRbProfileMain = $(R.id.rb_profile_main);
        mRbProfileHigh = $(R.id.rb_profile_high);

        mRbFormat264 = $(R.id.rb_format_264);
        mRbFormat265 = $(R.id.rb_format_265);

        // Close, the four resolution buttons, the size tips and reset are wired only on tablets.
        if (isPad) {
            $(R.id.close).setOnClickListener(this::hideSettings);
            mRb480 = $(R.id.rb_480);
            mRb720 = $(R.id.rb_720);
            mRb1080 = $(R.id.rb_1080);
            mRb4K = $(R.id.rb_4k);

            mRb480.setOnClickListener(this::selectResolution480);
            mRb720.setOnClickListener(this::selectResolution720);
            mRb1080.setOnClickListener(this::selectResolution1080);
            mRb4K.setOnClickListener(this::selectResolution4k);

            $(R.id.iv_size_tips).setOnClickListener(this::showSizeTips);
            $(R.id.tv_tips_close).setOnClickListener(this::hideSizeTips);
            $(R.id.tv_reset).setOnClickListener(this::resetToDefaults);
        }

        mRbFormat264.setOnClickListener(this::selectFormat264);
        mRbFormat265.setOnClickListener(this::selectFormat265);
        mRbProfileBaseline.setOnClickListener(this::selectProfileBaseline);
        mRbProfileMain.setOnClickListener(this::selectProfileMain);
        mRbProfileHigh.setOnClickListener(this::selectProfileHigh);

        mLsbSize = $(R.id.lsb_size);
        mLsbFps = $(R.id.lsb_fps);

        // Moving the size slider goes through onResolution with its position. Moving the fps
        // slider recomputes bitrate from both current indices.
        mLsbSize.setListener(this::onSizeSelected);
        mLsbFps.setListener(this::applySizeAndFps);
        mTvSize = $(R.id.tv_size);

        showData();
    }

    private void onSizeSelected(int position, String key) {
        onResolution(position);
    }

    private void applySizeAndFps(int position, String key) {
        // The row comes from the size index and the column from the fps index; for example, 720P
        // at 30 fps reads BIT_RATE[1][2].
        float bitrate = EditValueUtils.BIT_RATE[mLsbSize.getIndex()][mLsbFps.getIndex()];
        int fps = Integer.parseInt(mLsbFps.getData());
        // For example, a duration of 10000 and a bitrate of 4000 give 10000*4000/1000/8 = 5000.
        // The int cast truncates any fraction.
        int size = (int) (mListener.getDuration() * bitrate / 1000 / 8);

        mTvSize.setText(getString(R.string.export_file_size, size));
        mExportInfo.setBitRate(bitrate);
        mExportInfo.setFps(fps);

        changeData();
    }

    /**
     * Each resolution handler checks exactly one of the four buttons and passes its position 0–3
     * to onResolution.
     */
    @SensorsDataInstrumented
    private void selectResolution480(View view) {
        mRb480.setChecked(true);
        mRb720.setChecked(false);
        mRb1080.setChecked(false);
        mRb4K.setChecked(false);
        onResolution(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void selectResolution720(View view) {
        mRb480.setChecked(false);
        mRb720.setChecked(true);
        mRb1080.setChecked(false);
        mRb4K.setChecked(false);
        onResolution(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void selectResolution1080(View view) {
        mRb480.setChecked(false);
        mRb720.setChecked(false);
        mRb1080.setChecked(true);
        mRb4K.setChecked(false);
        onResolution(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void selectResolution4k(View view) {
        mRb480.setChecked(false);
        mRb720.setChecked(false);
        mRb1080.setChecked(false);
        mRb4K.setChecked(true);
        onResolution(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void showSizeTips(View view) {
        $(R.id.ll_setting_tips).setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void hideSizeTips(View view) {
        $(R.id.ll_setting_tips).setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Restores 720P, 24 fps, H.264 and the baseline profile. The fps index is set to 0 before
     * onResolution(1), so the bitrate lookup uses column 0. The listener is notified by
     * onResolution, by setFormat264 and again at the end.
     */
    @SensorsDataInstrumented
    private void resetToDefaults(View view) {
        mRb480.setChecked(false);
        mRb720.setChecked(true);
        mRb1080.setChecked(false);
        mRb4K.setChecked(false);
        mExportInfo.setFps(24);
        mLsbFps.setIndex(0);
        onResolution(1);

        setFormat264();

        mRbProfileBaseline.setChecked(true);
        mRbProfileMain.setChecked(false);
        mRbProfileHigh.setChecked(false);
        mExportInfo.setEncoderProfile(1);
        changeData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Encoder profile codes used throughout: 1 baseline, 2 main, 3 high.
     */
    @SensorsDataInstrumented
    private void selectProfileBaseline(View view) {
        mRbProfileBaseline.setChecked(true);
        mRbProfileMain.setChecked(false);
        mRbProfileHigh.setChecked(false);
        mExportInfo.setEncoderProfile(1);
        changeData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void selectProfileMain(View view) {
        mRbProfileBaseline.setChecked(false);
        mRbProfileMain.setChecked(true);
        mRbProfileHigh.setChecked(false);
        mExportInfo.setEncoderProfile(2);
        changeData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void selectProfileHigh(View view) {
        mRbProfileBaseline.setChecked(false);
        mRbProfileMain.setChecked(false);
        mRbProfileHigh.setChecked(true);
        mExportInfo.setEncoderProfile(3);
        changeData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void selectFormat264(View view) {
        setFormat264();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * H.265 is encoder type 2. The profile buttons are disabled but the stored profile is kept, so
     * setFormat264 can re-check it when switching back.
     */
    @SensorsDataInstrumented
    private void selectFormat265(View view) {
        mExportInfo.setEncoderType(2);
        mRbProfileBaseline.setEnabled(false);
        mRbProfileMain.setEnabled(false);
        mRbProfileHigh.setEnabled(false);
        mRbFormat264.setChecked(false);
        mRbFormat265.setChecked(true);
        changeData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating, because the two layouts contain different widgets.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_setting, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_setting, container, false);
        }
        // Keeps an ExportInfo passed in earlier through setExportInfo.
        if (mExportInfo == null) {
            mExportInfo = new ExportInfo();
        }
        initView();
        return mRoot;
    }

    /**
     * Takes effect on the widgets only if called before onCreateView, since showData runs from
     * initView.
     */
    public void setExportInfo(ExportInfo exportInfo) {
        this.mExportInfo = exportInfo;
    }

    public void setListener(ExportSettingListener listener) {
        this.mListener = listener;
    }

    @SensorsDataInstrumented
    private void hideSettings(View view) {
        mListener.onHide();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Maps positions 0–3 to a minimum side of 480, 720, 1080 or 2160. Any other position throws
     * ArrayIndexOutOfBoundsException. The bitrate uses the current fps column; for example, pos 2
     * with fps index 0 reads BIT_RATE[2][0].
     */
    private void onResolution(int pos) {
        if (isPad) {
            setSizeTipsText(pos);
        }
        mExportInfo.setMinSide(new int[]{480, 720, 1080, 2160}[pos]);

        float bit_rate = EditValueUtils.BIT_RATE[pos][mLsbFps.getIndex()];
        int size = (int) (mListener.getDuration() * bit_rate / 1000 / 8);
        mTvSize.setText(getString(R.string.export_file_size, size));

        mExportInfo.setBitRate(bit_rate);
        changeData();
    }

    /**
     * Re-enables the profile buttons and checks the one matching the stored profile. A stored
     * value other than 1–3 is reset to baseline (1).
     */
    private void setFormat264() {
        mExportInfo.setEncoderType(1);
        mRbProfileBaseline.setEnabled(true);
        mRbProfileMain.setEnabled(true);
        mRbProfileHigh.setEnabled(true);
        mRbFormat264.setChecked(true);
        mRbFormat265.setChecked(false);

        switch (mExportInfo.getEncoderProfile()) {
            case 1:
                mRbProfileBaseline.setChecked(true);
                break;
            case 2:
                mRbProfileMain.setChecked(true);
                break;
            case 3:
                mRbProfileHigh.setChecked(true);
                break;
            default:
                mExportInfo.setEncoderProfile(1);
                mRbProfileBaseline.setChecked(true);
        }
        changeData();
    }

    /**
     * Positions 3 and 4 share one text. Any position outside 0–4 leaves the text null.
     */
    private void setFpsTipsText(int pos) {
        String text = null;
        if (pos == 0) {
            text = "带给你更流畅的播放体验";
        } else if (pos == 1) {
            text = "标准清晰度，大多数抖音视频分辨率";
        } else if (pos == 2) {
            text = "高清视频，观感更好";
        } else if (pos == 3 || pos == 4) {
            text = "完美还原你的高清视频，但会占用更大内存";
        }
        ((TextView) $(R.id.tv_fps_tips)).setText(text);
    }

    /**
     * Positions match onResolution: 0 is 480P through 3 is 2K/4K. Other positions set null text.
     */
    private void setSizeTipsText(int pos) {
        String text = null;
        if (pos == 0) {
            text = "普通清晰度，内存占用小，适合分享";
        } else if (pos == 1) {
            text = "标准清晰度，大多数抖音视频分辨率";
        } else if (pos == 2) {
            text = "高清视频，观感更好";
        } else if (pos == 3) {
            text = "完美还原你的高清视频，但会占用更大内存";
        }
        ((TextView) $(R.id.tv_size_tips)).setText(text);
    }

    /**
     * Sets the widgets from mExportInfo and normalizes what it cannot show: an unknown minimum
     * side becomes 720, an unknown fps becomes 24, an unknown profile becomes 1, and any encoder
     * type other than 1 becomes 2.
     */
    private void showData() {
        if (mExportInfo == null) {
            mExportInfo = new ExportInfo();
        }
        // Returns while the views are not yet bound, leaving only the ExportInfo created.
        if (mLsbSize == null) {
            return;
        }
        List<String> datas = new ArrayList<>();
        datas.add("480P");
        datas.add("720P");
        datas.add("1080P");
        datas.add("2K/4K");
        List<String> list = new ArrayList<>();
        list.add("24");
        list.add("25");
        list.add("30");
        list.add("50");
        list.add("60");

        // Label order here must match the BIT_RATE rows and the sizes in onResolution; fps order
        // must match the BIT_RATE columns.
        mLsbSize.setData(datas, 1);
        mLsbFps.setData(list, 0);
        int min_side = mExportInfo.getMinSide();
        // For example, a minimum side of 1080 selects slider index 2 and, on tablets, the 1080
        // button.
        if (min_side == 1080) {
            mLsbSize.setIndex(2);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(true);
                mRb4K.setChecked(false);
            }
        } else if (min_side == 480) {
            mLsbSize.setIndex(0);
            if (isPad) {
                mRb480.setChecked(true);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        } else if (min_side == 2160) {
            mLsbSize.setIndex(3);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(false);
                mRb1080.setChecked(false);
                mRb4K.setChecked(true);
            }
        } else {
            mExportInfo.setMinSide(720);
            mLsbSize.setIndex(1);
            if (isPad) {
                mRb480.setChecked(false);
                mRb720.setChecked(true);
                mRb1080.setChecked(false);
                mRb4K.setChecked(false);
            }
        }
        // Fps values map to slider indices 24→0, 25→1, 30→2, 50→3 and 60→4.
        int fps = mExportInfo.getFps();
        if (fps == 30) {
            mLsbFps.setIndex(2);
        } else if (fps == 25) {
            mLsbFps.setIndex(1);
        } else if (fps == 50) {
            mLsbFps.setIndex(3);
        } else if (fps == 60) {
            mLsbFps.setIndex(4);
        } else {
            mExportInfo.setFps(24);
            mLsbFps.setIndex(0);
        }
        // Uses the bitrate already stored in ExportInfo rather than a table lookup, so the shown
        // size reflects the incoming settings until a slider moves.
        int size = (int) (mExportInfo.getBitRate() * mListener.getDuration() / 1000 / 8);
        mTvSize.setText(getString(R.string.export_file_size, size));

        // Enabled first, so the H.265 branch below can disable them again.
        mRbProfileBaseline.setEnabled(true);
        mRbProfileMain.setEnabled(true);
        mRbProfileHigh.setEnabled(true);
        switch (mExportInfo.getEncoderProfile()) {
            case 1:
                mRbProfileBaseline.setChecked(true);
                break;
            case 2:
                mRbProfileMain.setChecked(true);
                break;
            case 3:
                mRbProfileHigh.setChecked(true);
                break;
            default:
                mExportInfo.setEncoderProfile(1);
                mRbProfileBaseline.setChecked(true);
        }

        // Only type 1 counts as H.264; every other value is stored back as 2 and shown as H.265.
        if (mExportInfo.getEncoderType() == 1) {
            mRbFormat264.setChecked(true);
            mRbFormat265.setChecked(false);
        } else {
            mExportInfo.setEncoderType(2);
            mRbFormat264.setChecked(false);
            mRbFormat265.setChecked(true);

            mRbProfileBaseline.setEnabled(false);
            mRbProfileMain.setEnabled(false);
            mRbProfileHigh.setEnabled(false);
        }
    }
}
