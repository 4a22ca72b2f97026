/*
 * Shows one category page of either subtitle styles (a 4-column grid, type "sub_title") or
 * subtitle animations (a horizontal list, type "ani_subtitle"). setInit must supply the type, URL,
 * category and page index before the view is created. onCreateView gets an AppDataViewModel from
 * the grandparent fragment's store if there is one, else the parent's, keyed by type, category
 * name and id. It then observes the model before init triggers loadData, and onDataResult fills
 * whichever adapter exists and reports the list to the listener. Every selection method forwards
 * to the one adapter that was built, and does nothing or returns a default when neither was.
 */
package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.StyleAdapter;
import com.dalrivio.publik.fragment.subtitle.adapter.SubtitleAnimAdapter;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.utils.ModeDataUtils;
import com.dalrivio.publik.vm.AppDataViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one of the two adapters is ever created, chosen by mType; the rest of the class tells the
 * page kind by which adapter is non-null.
 */
public class DataSelectionFragment extends BaseFragment {
    private RecyclerView mRvData;
    private AppDataViewModel mVM;
    private String mType;
    private String mDataUrl;
    private ISortApi mISortApi;
    private StyleAdapter mSubtitleDataAdapter;
    private SubtitleAnimAdapter mAnimAdapter;
    private OnSelectionListener mListener;
    private int mCurrentFragment = 0;


    /**
     * onItemClick receives the tapped position within this page, the item and this page's
     * category.
     */
    public interface OnSelectionListener<E> {
        void onItemClick(int fragmentIndex, E item, ISortApi sort);

        void onData(int fragmentIndex, ArrayList list);
    }

    public static DataSelectionFragment newInstance() {
        return new DataSelectionFragment();
    }

    /**
     * A type matching neither string builds no adapter and loads nothing, so the page stays empty.
     */
    private void init() {
        mRvData = $(R.id.rv_data);

        if ("sub_title".equals(mType)) {
            mSubtitleDataAdapter = new StyleAdapter(Glide.with(this), mContext, true);
            mSubtitleDataAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, mISortApi);
                }
            });

            mRvData.setLayoutManager(createGridLayoutManager(4));
            mRvData.setAdapter(mSubtitleDataAdapter);

            mVM.loadData(mISortApi.getId());
        } else if ("ani_subtitle".equals(mType)) {

            mAnimAdapter = new SubtitleAnimAdapter(getContext(), Glide.with(this));
            mAnimAdapter
                    .setOnItemClickListener((position, item) -> {
                        if (mListener != null) {
                            mListener.onItemClick(position, item, mISortApi);
                        }
                    });

            mRvData.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
            mRvData.setAdapter(mAnimAdapter);

            mVM.loadData(mISortApi.getId());
        }
    }

    /**
     * Holds the last loaded items without the added "none" entry; it is cleared and refilled on
     * each result and handed to the listener as is, not copied.
     */
    private ArrayList mDataList = new ArrayList();

    /**
     * A null or empty result still clears mDataList and refreshes the adapter; only a non-empty
     * one is stored on the category through setDataList.
     */
    private void onDataResult(Object obj) {
        ArrayList list = (ArrayList) obj;
        mDataList.clear();
        if (list != null && list.size() > 0) {
            mISortApi.setDataList(list);
            mDataList.addAll(list);
        }

        if (mSubtitleDataAdapter != null) {
            ArrayList<StyleInfo> arrayList = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                arrayList.add((StyleInfo) mDataList.get(i));
            }

            mSubtitleDataAdapter.addAll(arrayList, -1);
        } else if (mAnimAdapter != null) {
            // The animation list always starts with a "none" entry, so adapter positions are one
            // higher than mDataList indexes.
            List<AnimInfo> animInfos = new ArrayList<>();
            animInfos.add(new AnimInfo(getString(R.string.anim_none), Integer.toString(R.drawable.vepub_none)));
            AnimInfo animInfo;

            String name = mISortApi.getName();
            String word = null;

            // In English mode, each animation is renamed to the first letter of the category name
            // plus its 1-based index; a category named "Fade" gives "F1", "F2" and so on.
            if (ModeDataUtils.isEn() && !TextUtils.isEmpty(name) && name.length() >= 1) {
                word = name.substring(0, 1);
            }

            for (int i = 0; i < mDataList.size(); i++) {
                animInfo = (AnimInfo) mDataList.get(i);
                if (ModeDataUtils.isEn() && word != null) {
                    animInfo.update(word + (i + 1));
                }
                animInfos.add(animInfo);
            }

            mAnimAdapter.addList(animInfos);
        }

        if (mListener != null) {
            mListener.onData(mCurrentFragment, mDataList);
        }
    }

    /**
     * Checks the item at index, scrolls to it and returns it; returns null when no adapter was
     * built.
     */
    public Object getCurrent(int index) {
        if (mSubtitleDataAdapter != null) {
            mSubtitleDataAdapter.setCheckItem(index);

            scrollToPosition(index);
            return mSubtitleDataAdapter.getItem(index);
        } else if (mAnimAdapter != null) {
            mAnimAdapter.setChecked(index);

            scrollToPosition(index);
            return mAnimAdapter.getItem(index);
        }

        return null;
    }

    /**
     * Returns -1 when no adapter was built.
     */
    public int getPosition(String id) {
        if (mSubtitleDataAdapter != null) {
            return mSubtitleDataAdapter.getPosition(id);
        } else if (mAnimAdapter != null) {
            return mAnimAdapter.getPosition(id);
        }

        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mISortApi == null) {
            // Restored by the fragment manager (rotation, process restore) without setInit: it has
            // no category, so it shows nothing.
            return null;
        }
        mRoot = inflater.inflate(R.layout.vepub_fragment_data_selection, container, false);

        ViewModelProvider provider;

        Fragment fragment = getParentFragment();
        // The view model lives in the outermost of up to two parent fragments, so sibling pages
        // and recreated views with the same key share one instance and its loaded data.
        if (fragment.getParentFragment() != null) {
            provider = new ViewModelProvider(fragment.getParentFragment().getViewModelStore(),
                    new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()));
        } else {
            provider = new ViewModelProvider(fragment.getViewModelStore(),
                    new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()));
        }
        // The key joins type, category name and id, for example "sub_title_Basic_12".
        mVM = provider.get(mType + "_" + mISortApi.getName() + "_" + mISortApi.getId(), AppDataViewModel.class);
        // The observer is registered before init calls loadData, and mVM.init runs first so the
        // model knows its URL and type.
        mVM.getAppData().observe(getViewLifecycleOwner(), this::onDataResult);
        mVM.init(mDataUrl, mType);
        init();
        return mRoot;
    }

    /**
     * Forwards the start of an item download at index to whichever adapter exists.
     */
    public void onDown(int index) {
        if (mSubtitleDataAdapter != null) {
            mSubtitleDataAdapter.onDown(index);
        } else if (mAnimAdapter != null) {
            mAnimAdapter.startDown(index);
        }
    }

    public void scrollToPosition(int position) {
        if (mRvData != null) {
            mRvData.scrollToPosition(position);
        }
    }

    /**
     * With an empty list on a style page this scrolls to -1.
     */
    public void scrollToPositionLast() {
        // On an animation page the last adapter position equals mDataList.size() because of the
        // leading "none" entry; five animations give six rows and position 5.
        scrollToPosition(mAnimAdapter != null ? mDataList.size() : mDataList.size() - 1);
    }

    /**
     * The index is applied only when id equals this page's category id; otherwise the check is
     * cleared with -1. Either way the list then scrolls to the checked position.
     */
    public void setCheckItem(String id, int index) {
        if (mSubtitleDataAdapter != null) {
            mSubtitleDataAdapter.setCheckItem(id == null || !id.equals(mISortApi.getId()) ? -1 : index);
            scrollToPosition(mSubtitleDataAdapter.getChecked());
        } else if (mAnimAdapter != null) {
            mAnimAdapter.setChecked(id == null || !id.equals(mISortApi.getId()) ? -1 : index);
            scrollToPosition(mAnimAdapter.getChecked());
        }
    }

    /**
     * Must be called before the view is created; without it onCreateView returns null.
     */
    public void setInit(String type, String dataUrl, ISortApi sort, int currentFragment) {
        mType = type;
        mDataUrl = dataUrl;
        mISortApi = sort;
        mCurrentFragment = currentFragment;
    }

    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }

    /**
     * Looks up the item by its own id and checks and scrolls to its position, using whatever value
     * getPosition returns when the id is not found.
     */
    public void setCheckItem(String id) {
        if (mSubtitleDataAdapter != null) {
            mSubtitleDataAdapter.setCheckItem(mSubtitleDataAdapter.getPosition(id));
            scrollToPosition(mSubtitleDataAdapter.getChecked());
        } else if (mAnimAdapter != null) {
            mAnimAdapter.setChecked(mAnimAdapter.getPosition(id));
            scrollToPosition(mAnimAdapter.getChecked());
        }
    }
}
