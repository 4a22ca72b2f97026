/*
 * Lets the user pick a transition for the current scene or for all scenes from online categories,
 * set its duration, or ask for random transitions. init requests the category list through
 * SortModelEx; its onSort callback rebuilds the tab bar, with a leading "none" tab, and then
 * builds one ViewPager page per category. Picking an item in a page resolves a Transition through
 * getTransition and fixTransition, and switchTransition puts it on the scene or scenes through
 * TransitionListener and asks for a preview. Random requests go through TransitionHelper, whose
 * callback is applyTransitionList. The callbacks share mTransition, the selected category ids, the
 * page index and mDuration.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.dalrivio.publik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.TransitionListener;
import com.dalrivio.publik.fragment.DataSelectionFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.TransitionTagInfo;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 说明：卡点转场
 */
public class TransitionFragment extends BaseFragment {
    public static TransitionFragment newInstance() {
        return new TransitionFragment();
    }

    /**
     * The transition being edited; resetData replaces it with the scene's current one, and
     * switchTransition applies it.
     */
    private Transition mTransition;
    private RecyclerView mRvSort;

    private ViewPager2 mViewPager;

    private SortModelEx mTransitionModelEx;//api

    private SortAdapter mSortAdapter;

    private EditDataPageAdapter mPageAdapter;

    /**
     * mCurrentID is the category shown in the tab bar; mCheckID is the category where an item was
     * last picked.
     */
    private String mCurrentID, mCheckID;

    private ExtTextView mBtnRandom;

    private boolean mIsRandom = false;

    private CustomLoadingView mLoadingView;

    /**
     * mISortApis feeds the tab bar and starts with the "none" entry; mISortApiList holds only the
     * real categories, so its index equals the ViewPager page index, which is the tab position
     * minus one.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();

    private int mCurFragmentItem = 0;
    /**
     * Position of the picked item within its page, read by getTransition.
     */
    private int mCheckPosition;
    /**
     * Transition duration in seconds, set from the seek bar and clamped by resetData.
     */
    private float mDuration = 1;
    private TextView mTvDuration;

    /**
     * The seek bar maps onto MIN to MIN + mDurationScope seconds: 0.1 to 2.0 by default, narrowed
     * by resetData to the listener's maximum.
     */
    private final float MIN = 0.1f;

    private float mDurationScope = 1.9f;

    /**
     * Shows durations with two decimals, e.g. 1.5 becomes "1.50".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");

    private TransitionHelper mTransitionHelper;

    private LinearLayout mLlTime;

    /**
     * Builds a playable Transition from the resource; when TransitionManager flags an error it
     * shows a format toast and returns null, which callers treat like an unavailable resource.
     */
    private Transition fixTransition(TransitionInfo item) {
        Transition transition = TransitionManager.getInstance()
                .fixTransition(getContext(), item, item.getId());
        if (transition.isIsError()) {
            onToast(getString(R.string.error_format));
            transition = null;
        }
        return transition;
    }

    private SeekBar mSbDuration;

    /**
     * Resolves the picked item on the current page; a null result tells onItemClick that the
     * resource still has to be downloaded or that nothing is picked.
     */
    private Transition getTransition() {
        TransitionInfo item = (TransitionInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (item == null) {
            return null;
        }
        // A downloaded zip is unpacked and typed as a random one is.
        if (item.isExistFile(getContext()) && item.getLocalPath().endsWith(".zip")) {
            mTransitionHelper.unpack(item, item.getLocalPath());
        }
        // An untyped item needs a local file or must be built in to be usable; a typed item always
        // goes to fixTransition.
        if (item.getType() == null) {
            if (item.isExistFile(getContext()) || item.isBuiltIn()) {
                return fixTransition(item);
            } else {
                return null;
            }
        }
        return fixTransition(item);
    }

    /**
     * Runs after initRecycler, because it uses mSortAdapter. It seeds a 1-second "none" transition
     * when there is no current one and starts the category request.
     */
    private void init() {
        if (mTransition == null) {
            mTransition = new Transition(TransitionType.TRANSITION_NULL);
            mTransition.setDuration(1);
        }
        if (TextUtils.isEmpty(mTransition.getTitle())) {
            mTransition.setTitle(getString(R.string.vemultitrack_none));
        }
        // The "0" entry with the none drawables becomes tab 0, which the tab click handler treats
        // as "no transition".
        mISortApis.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
        mSortAdapter.addAll(mISortApis, 1);
        mSortAdapter.setNone(true);
        mSortAdapter.setSelectNone(true);

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();

        mTransitionModelEx = new SortModelEx(getContext(), uiConfiguration.mResTypeUrl, uiConfiguration.transitionUrl, "transition",
                new SortModel.SortCallBack() {

                    @Override
                    public void onFailed(String errMsg) {
                        // Shows the error on the loading view, whose reloadLoading can retry the
                        // request.
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(errMsg);
                    }

                    @Override
                    public void onSort(ArrayList<ISortApi> iSortApis) {
                        // Both lists are rebuilt from scratch, so a retry does not duplicate
                        // categories or the "none" entry.
                        mISortApis.clear();
                        mISortApiList.clear();
                        mISortApis.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
                        if (iSortApis != null) {
                            mISortApis.addAll(iSortApis);
                            mISortApiList.addAll(iSortApis);
                        }
                        mSortAdapter.addAll(mISortApis, 0);
                        mSortAdapter.setCurrent(mCheckID);//设置初始默认
                        // An empty category list is reported as a failure instead of building an
                        // empty pager.
                        if (mISortApiList.size() <= 0) {
                            onFailed(getString(R.string.data_null));
                        } else {
                            initViewPage();
                        }
                    }
                });
        int version = uiConfiguration.mMinVerTransition;
        mTransitionModelEx.getApiSort(version);

        // Random transitions produced by the helper are delivered to applyTransitionList.
        mTransitionHelper = new TransitionHelper(getContext(),
                list -> applyTransitionList(TransitionFragment.this, list));
    }

    private void initRecycler() {
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(getContext(), Glide.with(this));
        mSortAdapter.setNone(true);
        mRvSort.setAdapter(mSortAdapter);

        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, data) -> {
            // Tab 0 clears the page selection, switches to a "none" transition, leaves random mode
            // and applies the result to the current scene at once.
            if (position == 0) {
                mSortAdapter.setSelectNone(true);
                if (mPageAdapter != null) {
                    mPageAdapter.setPosition(mCurrentID, -1);
                }
                transitionNone();
                mIsRandom = false;
                mBtnRandom.setSelected(false);

                switchTransition(false);
            } else {
                mCurrentID = data;
                // Tabs sit one ahead of pages because of the "none" tab: tab 3 opens page 2.
                int i = position - 1;
                if (mViewPager.getCurrentItem() != i) {
                    mViewPager.setCurrentItem(i, true);
                }

                if (mPageAdapter != null) {
                    mPageAdapter.setChecked(mCurFragmentItem, i);
                    mPageAdapter.scrollToPosition(i, 0);
                }
                mCurFragmentItem = i;
            }
        });
    }

    /**
     * 初始化Fragment
     */
    private void initViewPage() {
        // Releases the old pages before a reload replaces the adapter.
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        if (mTransition != null) {
            Object tag = mTransition.getTag();
            if (tag instanceof TransitionTagInfo) {
                TransitionTagInfo editVideoTag = (TransitionTagInfo) tag;
                mCurrentID = editVideoTag.getSortId();
                mSortAdapter.setCurrent(mCurrentID);
                // Converts the tab position of the stored transition's category to a page index,
                // which is clamped below when negative.
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
            }
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();

        mPageAdapter = new EditDataPageAdapter(this, mISortApiList, uiConfiguration.transitionUrl, "transition",
                false, 5, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList data) {
                // Only the visible page's data hides the loading view and restores the highlight;
                // data from offscreen pages is ignored here.
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApiList.get(position).getId();
                    restoreSelected();
                }
            }

            @Override
            public void onItemClick(int position, Object data, ISortApi api) {
                // Records the pick, leaves random mode and resolves the transition; an unavailable
                // one either gets a network toast or starts its download through onDown.
                mPageAdapter.setPosition(api.getId(), position);
                mCurrentID = api.getId();
                mCheckID = mCurrentID;
                mCheckPosition = position;
                mIsRandom = false;
                mBtnRandom.setSelected(false);
                mSortAdapter.setCurrent(mCurrentID);

                Transition transition = getTransition();
                if (transition != null) {
                    mTransition = transition;
                    switchTransition(false);
                } else {
                    // 0: no network available
                    if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
                        onToast(getString(R.string.please_check_network));
                    } else {
                        mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
                    }
                }
            }
        });
        mCurFragmentItem = 0;
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                // Page p's tab sits at p + 1; the first two pages scroll the bar to p, later pages
                // to p + 1, e.g. page 4 scrolls to tab 5.
                if (position <= 1) {
                    mRvSort.scrollToPosition(position);
                } else {
                    mRvSort.scrollToPosition(position + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a NULL-type transition titled "none" whose tag path is that title, and makes it the
     * current one.
     */
    private void transitionNone() {
        final Transition mNoneTransition = new Transition(TransitionType.TRANSITION_NULL);
        mNoneTransition.setTitle(getString(R.string.vemultitrack_none));
        TransitionTagInfo transitionTagInfo = new TransitionTagInfo();
        transitionTagInfo.setPath(mNoneTransition.getTitle());
        mNoneTransition.setTag(transitionTagInfo);
        mTransition = mNoneTransition;
    }

    private void onToast(String msg) {
        SysAlertDialog.showAutoHideDialog(getContext(), "", msg, Toast.LENGTH_SHORT);
    }

    /**
     * Brings the tab bar, pager and page highlight in line with mTransition's TransitionTagInfo
     * tag. showTime runs first, so the duration row updates even when the list views are not
     * ready.
     */
    private void restoreSelected() {
        showTime();
        if (mRvSort == null || mPageAdapter == null) {
            return;
        }
        if (mTransition != null) {
            Object tag = mTransition.getTag();
            if (tag instanceof TransitionTagInfo) {
                TransitionTagInfo transitionTagInfo = (TransitionTagInfo) tag;
                mCurrentID = mCheckID = transitionTagInfo.getSortId();

                mSortAdapter.setCurrent(mCurrentID);
                // The old page index is kept so setChecked can move the check mark from that page
                // to the new one.
                int oldItem = mCurFragmentItem;
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
                mViewPager.setCurrentItem(mCurFragmentItem, true);

                mPageAdapter.setChecked(oldItem, mCurFragmentItem);
                mPageAdapter.setPosition(mCurFragmentItem, transitionTagInfo.getResourceId());
                return;
            }
        }
        // With no tag to restore, the highlight in mCheckID's page is cleared.
        mSortAdapter.setLastCheck(1);
        mPageAdapter.setPosition(mCheckID, -1);
    }

    private void showTime() {
        if (mLlTime == null) {
            return;
        }
        // INVISIBLE hides the duration row but keeps its space; a NULL transition also highlights
        // the "none" tab.
        if (mTransition == null || mTransition.getType() == TransitionType.TRANSITION_NULL) {
            mLlTime.setVisibility(View.INVISIBLE);
            mSortAdapter.setSelectNone(true);
        } else {
            mLlTime.setVisibility(View.VISIBLE);
            mSortAdapter.setSelectNone(false);
        }
    }

    /**
     * With applyAll, each scene gets mTransition.copy() with the current duration. Otherwise the
     * current scene receives mTransition itself. Both paths end with a preview and a refresh of
     * the duration row.
     */
    private void switchTransition(boolean applyAll) {
        if (mTransition == null) {
            transitionNone();
        }

        if (applyAll) {
            mTransition.setDuration(mDuration);
            ArrayList<Scene> list = mListener.getSceneList();
            for (int i = 0; i < list.size(); i++) {
                Scene scene = list.get(i);
                scene.setTransition(mTransition.copy());
                mListener.getVirtualVideo().updateScene(scene);
            }
        } else {
            Scene scene = mListener.getScene();
            if (scene != null && mTransition != null) {
                mTransition.setDuration(mDuration);
                scene.setTransition(mTransition);
                mListener.getVirtualVideo().updateScene(scene);
            }
        }
        mListener.onPreview(applyAll);
        showTime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_transition;
    }

    @Override
    public void initView(View itemView) {
        TextView textView = $(R.id.tvTitle);
        textView.setText(getText(R.string.transition));

        $(R.id.btnSure).setOnClickListener(view -> {
            onBackPressed();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The order matters: views first, then the tab adapter, then init (which needs the
        // adapter), and resetData last (which needs mTvDuration).
        initView();
        initRecycler();

        init();
        resetData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement TransitionListener.
        mListener = (TransitionListener) context;
    }

    private TransitionListener mListener;

    @Override
    public int onBackPressed() {
        // The Sure button and the loading view's cancel both end here and confirm through the
        // listener.
        mListener.onSure();
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTransitionModelEx != null) {
            // Releases the category model.
            mTransitionModelEx.recycle();
        }
    }

    /**
     * Reloads the scene's transition and fits the duration range to the listener's maximum, then
     * syncs label, seek bar and selection. For example, a maximum of 2.0 gives a scope of 1.9; a
     * 1-second duration then sets progress to max × 0.9 / 1.9, which is 47 on a bar with a maximum
     * of 100.
     */
    public void resetData() {
        if (mListener == null || mTvDuration == null || isAdded() == false) {
            return;
        }
        Scene scene = mListener.getScene();
        Transition info = scene.getTransition();
        if (info != null) {
            mTransition = info;
        }

        float maxTransition = mListener.getMaxTransition();
        mDurationScope = maxTransition - MIN;
        // The duration is only lowered to fit a smaller maximum, never raised.
        mDuration = Math.min(mDuration, maxTransition);

        if (mTvDuration != null) {
            mTvDuration.setText(getString(R.string.long_s, mDecimalFormat.format(mDuration)));
        }
        if (mSbDuration != null)
            mSbDuration.setProgress((int) (mSbDuration.getMax() * (mDuration - MIN) / (mDurationScope)));
        restoreSelected();
    }

    private CustomLoadingView.OnCustomLoadingListener mLoadingListener = new CustomLoadingView.OnCustomLoadingListener() {

        @Override
        public void onCancel() {
            onBackPressed();
        }

        // Retries the category request; false means init has not yet created the model.
        @Override
        public boolean reloadLoading() {
            if (mTransitionModelEx != null) {
                mTransitionModelEx.getApiSort(SdkEntry.getSdkService().getUIConfig().mMinVerTransition);
                return true;
            }
            return false;
        }
    };

    private void initView() {
        mLoadingView = $(R.id.loading);
        mLoadingView.setListener(mLoadingListener);

        mRvSort = $(R.id.sort_transition);
        mViewPager = $(R.id.viewpager);
        mBtnRandom = $(R.id.btn_random);
        mTvDuration = $(R.id.tvTransitionDuration);
        // Asks the helper for one random transition; it comes back through applyTransitionList's
        // single-item branch.
        mBtnRandom.setOnClickListener(v -> {
            mBtnRandom.setSelected(true);
            mIsRandom = true;
            mTransitionHelper.getRandom(1);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        int btnApplyAll = R.id.btnApplyAll;
        $(btnApplyAll).setVisibility(View.VISIBLE);
        $(btnApplyAll).setOnClickListener(view -> {
            // In random mode, apply-all requests one transition per scene behind a loading dialog
            // that applyTransitionList dismisses; otherwise the current transition is copied to
            // every scene.
            if (mIsRandom) {
                SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
                mTransitionHelper.getRandom(mListener.getSceneList().size());
            } else {
                switchTransition(true);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mSbDuration = $(R.id.sbTransitionTime);
        mSbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress to seconds: progress 50 of 100 with the default scope gives
                    // 0.1 + 1.9 × 0.5 = 1.05 s.
                    double time = MIN + mDurationScope * (progress / (seekBar.getMax() + 0f));
                    mTvDuration.setText(getString(R.string.long_s, mDecimalFormat.format(time)));
                    mDuration = (float) time;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging only updates the label and mDuration; the change is applied to the
                // scene when the drag ends.
                switchTransition(false);

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Shows the default range until resetData narrows it.
        mTvDuration.setText(getString(R.string.long_s, mDecimalFormat.format(mDuration)));
        mSbDuration.setProgress((int) (mSbDuration.getMax() * (mDuration - MIN) / (mDurationScope)));
        mLlTime = $(R.id.ll_time);
    }

    /**
     * Takes the fragment as a parameter so the helper callback can reach its state. A list of
     * several transitions is paired with scenes by index up to the shorter length. A list of one
     * becomes the current transition for the current scene. An empty list only dismisses the
     * dialog.
     */
    public static void applyTransitionList(TransitionFragment inst, ArrayList list) {
        Transition transition;
        if (list.size() > 1) {
            float oneTime, nextTime;
            ArrayList<Scene> sceneTimelineList = inst.mListener.getSceneList();
            int minlen = Math.min(list.size(), sceneTimelineList.size());
            for (int i = 0; i < minlen; i++) {
                Scene scene = sceneTimelineList.get(i);

                transition = (Transition) list.get(i);
                if (transition == null) {
                    continue;
                }
                // The duration is a third of the shorter of this scene and the next one; the last
                // paired scene uses its own third. Scenes of 6 s and 3 s give the first transition
                // 1 s.
                oneTime = scene.getDuration() / 3f;
                if (i < minlen - 1) {
                    Scene sceneTimeline = sceneTimelineList.get(i + 1);
                    nextTime = sceneTimeline.getDuration() / 3f;
                    oneTime = Math.min(nextTime, oneTime);
                }

                transition.setDuration(oneTime);

                scene.setTransition(transition);
                inst.mListener.getVirtualVideo().updateScene(scene);
            }

            inst.mListener.onPreview(true);
            SysAlertDialog.cancelLoadingDialog();
        } else if (list.size() == 1) {
            inst.mTransition = (Transition) list.get(0);
            inst.switchTransition(false);
            inst.restoreSelected();
        }
        SysAlertDialog.cancelLoadingDialog();
    }
}//end
