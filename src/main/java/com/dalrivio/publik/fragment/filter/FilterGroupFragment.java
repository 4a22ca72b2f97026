/*
 * Hosts a filter panel whose two radio buttons swap one child container between a lookup-filter
 * page and an adjustment page. newInstance packs the UI configuration and the starting-page flag
 * into arguments; onCreate reads them back and onCreateView opens the chosen page. The adjustment
 * page edits a working copy of the clip's media parameters. While sliders move, it pushes the
 * derived filter list to the recorder or to the media object, and only its confirm callback stores
 * the copy in the clip's tag. The recorder, bottom-menu and media-object setters must run before
 * the view is created, because onCreateView and the page openers read them.
 */
package com.dalrivio.publik.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.FilterConfigFragment;
import com.dalrivio.publik.fragment.FilterFragmentLookup;
import com.dalrivio.publik.model.CurveInfo;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.utils.IMediaFilter;
import com.dalrivio.publik.utils.IMediaParamImp;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.List;

public class FilterGroupFragment extends BaseFragment {
    /**
     * Host callbacks; onSure fires when the ivSures icon is tapped, whatever mode is active.
     */
    public interface OnFilterClickListener {
        public void setFilterValue(float pos);

        public void onSure();
    }

    private static final String CONFIGURATION = "configuration";
    /**
     * Argument key for the starting page; true opens the lookup page, false the adjustment page.
     */
    public static final String FILTERLOOKUP = "filterlookup";
    private RadioButton rbFilterLookup;
    private FilterFragmentLookup mFilterFragmentLookup;
    private FilterConfigFragment mFilterConfigFragment;
    private RadioButton rbFilterConfig;
    private UIConfiguration mUIConfig;
    private boolean mIsFilterLookup = false;
    private boolean mHideBottomMenu = false;
    /**
     * Set only through setRecorder. It selects whether filter changes go to RecorderCore or to
     * mMediaObject, and whether the clip's stored parameters are read and written.
     */
    private boolean mIsRecorder = false;
    public OnFilterClickListener mOnFilterClickListener;
    private MediaObject mMediaObject;
    /**
     * Working parameters shared by the IMediaFilter callbacks, which read it, and the confirm
     * listener, which stores it on the clip. It is replaced each time the adjustment page is
     * opened.
     */
    private IMediaParamImp mMediaParamImp;

    /**
     * Yields curve data only when the media object's tag is a VideoOb; any other tag, including
     * none, gives null.
     */
    private CurveInfo getCurve(MediaObject mo) {
        Object object = mo.getTag();
        if (object instanceof VideoOb) {
            VideoOb vo = (VideoOb) object;
            return vo.getCurveInfo();
        }
        return null;
    }

    public static FilterGroupFragment newInstance(UIConfiguration UIConfig, boolean isFilterLookup) {
        FilterGroupFragment fragment = new FilterGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable(CONFIGURATION, UIConfig);
        args.putBoolean(FILTERLOOKUP, isFilterLookup);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The lookup page is built once per view and then reused. The recorder flag is reapplied on
     * every switch, so setRecorder works whether it ran before or after the page was built.
     */
    private void onFilterLookup() {
        if (mFilterFragmentLookup == null) {
            mFilterFragmentLookup = FilterFragmentLookup.newInstance(mUIConfig.filterUrl, true);
            mFilterFragmentLookup.setUrl(mUIConfig.mResTypeUrl, mUIConfig.filterUrl);
        }
        if (mIsRecorder) {
            mFilterFragmentLookup.setRecorder();
        }
        changeChildFragment(R.id.fragmentChild, mFilterFragmentLookup);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * When the lookup tab is active and its page handles back (non-zero), this returns -1 with no
     * alert. In every other case the discard alert is shown and the base result is returned.
     */
    @Override
    public int onBackPressed() {
        if (rbFilterLookup != null && rbFilterLookup.isChecked()) {
            if (mFilterFragmentLookup != null && mFilterFragmentLookup.onBackPressed() != 0) {
                return -1;
            }
        }
        onShowAlert();
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getString(R.string.filter);
        // Relies on arguments set by newInstance; a fragment created another way has no bundle
        // here.
        mIsFilterLookup = getArguments().getBoolean(FILTERLOOKUP);
        mUIConfig = (UIConfiguration) getArguments().getParcelable(CONFIGURATION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_filter_group, container, false);
        rbFilterLookup = $(R.id.rbFilterLookup);
        rbFilterLookup.setOnClickListener((v) -> {
            onFilterLookup();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rbFilterConfig = $(R.id.rbFilterConfig);
        rbFilterConfig.setOnClickListener(v -> {
            onFilterConfig();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (mIsFilterLookup) {
            rbFilterLookup.setChecked(true);
            rbFilterConfig.setChecked(false);
            onFilterLookup();
        } else {
            rbFilterLookup.setChecked(false);
            rbFilterConfig.setChecked(true);
            onFilterConfig();
        }
        // Reads mHideBottomMenu at view creation, so a later setHideBottomMenu call does not
        // change the visible menu.
        $(R.id.rlBottomMenu).setVisibility(mHideBottomMenu ? View.GONE : View.VISIBLE);
        if (mIsRecorder) {
            // Recorder mode shows the confirm icon at once and gives the panel a translucent dark
            // background.
            $(R.id.ivSures).setVisibility(View.VISIBLE);//录制中， 不然应该一开始 不显示确定按钮
            $(R.id.llFilter).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vepub_transparent_black80));
        }
        // The click handler is attached in both modes; with no listener set, a tap is only
        // tracked.
        $(R.id.ivSures).setOnClickListener((v) -> {
            if (mOnFilterClickListener != null) {
                mOnFilterClickListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both child references makes the next view build fresh pages, while the recorder
        // flag and media object are kept.
        mFilterConfigFragment = null;
        mFilterFragmentLookup = null;
    }

    /**
     * Outside recorder mode mMediaObject must already be set, because its tag is read before
     * anything else. A clip whose tag is not a VideoOb, or has no parameters yet, starts from a
     * new default parameter set.
     */
    public void onFilterConfig() {
        if (mFilterConfigFragment == null) {
            mFilterConfigFragment = FilterConfigFragment.newInstance(true);
            mFilterConfigFragment.setEnableApplyToAll(false);
        }
        if (!mIsRecorder) {
            Object object = mMediaObject.getTag();
            if (object instanceof VideoOb) {
                VideoOb vo = (VideoOb) object;
                IMediaParamImp imp = vo.getMediaParamImp();
                if (imp != null) {
                    // Editing a copy leaves the clip's stored parameters unchanged until the
                    // confirm callback writes mMediaParamImp back.
                    mMediaParamImp = imp.copy();
                } else {
                    mMediaParamImp = new IMediaParamImp();
                }
            } else {
                mMediaParamImp = new IMediaParamImp();
            }

        } else {
            // Recorder mode never reads the clip and always starts from defaults.
            mFilterConfigFragment.setRecorder();
            mMediaParamImp = new IMediaParamImp();
        }
        /**
         *  copy 值， 用于之后的初始与最总返回值
         */
        IMediaParamImp tmpMediaCardImp = mMediaParamImp.copy();
        mFilterConfigFragment.setOld(tmpMediaCardImp);
        mFilterConfigFragment.setIMediaFilter(new IMediaFilter() {
            @Override
            public IMediaParamImp getFilterConfig() {
                // The page reads and mutates this same object, so slider edits show up in the
                // lists built below.
                return mMediaParamImp;
            }

            @Override
            public void onStartTrackingTouch(int valueId, float valueProgress) {


            }

            @Override
            public void onProgressChanged(float valueProgress) {
                try {
                    // The parameters are turned into a filter list on every progress step. A
                    // rejected list only prints a stack trace and goes no further.
                    List<VisualFilterConfig> mVisualFilterSepias = Utils.getFilterList(mMediaParamImp);
                    if (mIsRecorder) {
                        RecorderCore.setToneList(mVisualFilterSepias);
                    } else {
                        mMediaObject.changeFilterList(mVisualFilterSepias);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopTrackingTouch() {
                // Sends the final list once more at the end of a drag, taking the same two targets
                // as onProgressChanged.
                List<VisualFilterConfig> mVisualFilterSepias = Utils.getFilterList(mMediaParamImp);
                try {
                    if (mIsRecorder) {
                        RecorderCore.setToneList(mVisualFilterSepias);
                    } else {
                        mMediaObject.changeFilterList(mVisualFilterSepias);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        mFilterConfigFragment.setListener(new FilterConfigFragment.OnBackOrSureListener() {
            @Override
            public void onSure() {
                // Wraps the clip in a new VideoOb when its tag is something else, so the
                // parameters always have a holder. In recorder mode nothing is stored, since the
                // tone list was already set live.
                if (!mIsRecorder) {// 录制 可以不需要
                    Object object = mMediaObject.getTag();
                    VideoOb vo;
                    if (object instanceof VideoOb) {
                        vo = (VideoOb) object;
                    } else {
                        vo = new VideoOb(mMediaObject);
                    }
                    vo.setMediaParamImp(mMediaParamImp);
                    mMediaObject.setTag(vo);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        changeChildFragment(R.id.fragmentChild, mFilterConfigFragment);
    }

    public void onShowAlert() {
        // Both dialog buttons only track the click, and the confirm button also dismisses the
        // dialog; no edit is reverted here.
        SysAlertDialog.createAlertDialog(mContext, mContext.getString(R.string.dialog_tips), mContext.getString(R.string.cancel_all_changed), mContext.getString(R.string.cancel),
                (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which), mContext.getString(R.string.sure), (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) $(R.id.tvBottomTitle)).setText(getString(R.string.filter));
        // Cancel only asks for confirmation through the same alert used by back handling.
        $(R.id.ivCancel).setOnClickListener((v) -> {
            // 点击取消按钮提示
            onShowAlert();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // This confirm button records the click and does nothing else.
        $(R.id.ivSure).setOnClickListener((v) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setHideBottomMenu(boolean hideBottomMenu) {
        mHideBottomMenu = hideBottomMenu;
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mOnFilterClickListener = listener;
    }

    /**
     * Also forwards the flag to a lookup page that already exists. An adjustment page picks it up
     * the next time onFilterConfig runs.
     */
    public void setRecorder() {
        mIsRecorder = true;
        if (mFilterFragmentLookup != null) {
            mFilterFragmentLookup.setRecorder();
        }
    }

}
