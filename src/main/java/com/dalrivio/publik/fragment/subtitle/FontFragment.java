/*
 * Shows a four-column grid of subtitle fonts and reports the user's pick to a listener.
 * onCreateView gets the view model and subscribes to its font list, then init builds the grid and
 * asks for fonts from the configured URL. Each delivered list goes to onDataResult, which prepends
 * a default entry and checks the listener's starting font. A click checks the cell, then reports
 * null for the default, the local path for a downloaded font, or starts a download.
 */
package com.dalrivio.publik.fragment.subtitle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.subtitle.adapter.FontAdapter;
import com.dalrivio.publik.model.TtfInfo;
import com.dalrivio.publik.vm.TTFViewModel;

import java.util.ArrayList;

public class FontFragment extends BaseFragment {

    /**
     * Code of the prepended default entry; choosing it reports null rather than a path.
     */
    public static final String DEFAULT = "-1";

    private TTFViewModel mVM;
    private FontAdapter mFontAdapter;
    private RecyclerView mRvFont;

    private void init() {
        mRvFont = $(R.id.rvData);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        mRvFont.setLayoutManager(gridLayoutManager);

        mFontAdapter = new FontAdapter(getContext(), Glide.with(this));
        mFontAdapter.setOnItemClickListener((position, data) -> {
            mFontAdapter.setChecked(position);
            TtfInfo ttfInfo = (TtfInfo) data;
            if (DEFAULT.equals(ttfInfo.code)) {
                if (null != mListener) {
                    mListener.onChangeFont(null);
                }
            } else {
                if (ttfInfo.isdownloaded()) {
                    if (null != mListener) {
                        mListener.onChangeFont(ttfInfo.local_path);
                    }
                } else {
                    // Only starts the download; the listener is not called on this branch.
                    mFontAdapter.onDown(position);
                }
            }
        });
        mRvFont.setAdapter(mFontAdapter);
        UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
        // Requested after the adapter exists, since onDataResult writes into mFontAdapter.
        mVM.loadTTF(uiConfig.fontUrl);
    }

    public static FontFragment newInstance() {
        return new FontFragment();
    }


    private void onDataResult(ArrayList<TtfInfo> ttfInfos) {
        ArrayList<TtfInfo> list = new ArrayList<>();
        if (null != ttfInfos && ttfInfos.size() > 0) {
            list.addAll(ttfInfos);
        }

        // Placeholder entry for the default font, always first
        TtfInfo ttfInfo = new TtfInfo();
        ttfInfo.code = DEFAULT;

        // The default takes index 0, shifting fetched fonts by one: two fetched fonts give a
        // three-item list.
        list.add(0, ttfInfo);

        mFontAdapter.addData(list);

        // The default stays checked if the listener is null, its path is empty, or no entry's
        // local_path matches.
        mFontAdapter.setChecked(0);

        if (null != mListener) {
            String ttfPath = mListener.getInitFont();
            if (!TextUtils.isEmpty(ttfPath)) {
                boolean find = false;
                for (int i = 0; i < list.size(); i++) {
                    TtfInfo data = list.get(i);
                    if (ttfPath.equals(data.local_path)) {
                        find = true;
                        mFontAdapter.setChecked(i);
                        break;
                    }
                }
                if (find) {
                    // Scrolls only on a match, bringing the restored font into view.
                    mRvFont.scrollToPosition(mFontAdapter.getChecked());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_subtitle_font, container, false);
        // Scoped to this fragment's own ViewModelStore, not the activity's.
        mVM = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(TTFViewModel.class);
        mVM.getTTFData().observe(getViewLifecycleOwner(), this::onDataResult);
        init();
        return mRoot;
    }

    /**
     * May be null; each use checks first.
     */
    private OnFontListener mListener;

    public void setListener(OnFontListener listener) {
        mListener = listener;
    }

    public interface OnFontListener {
        String getInitFont();

        void onChangeFont(String ttfPath);
    }
}
