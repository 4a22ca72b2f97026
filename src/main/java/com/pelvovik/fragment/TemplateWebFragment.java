/*
 * Fetches the first page of templates for the search text through SortModel, asking for
 * templateapi_books for book templates and templateapi otherwise. The results appear in a
 * two-column grid of cover and name. An answer replaces mList and records the current and last
 * page. A tap passes the whole list, the tapped position and those page numbers to
 * TemplateDetailActivity, so that screen can go on from there. Success and failure both end in
 * show, which refreshes the grid and tells the AEPageListener the search is done.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Templates found on the template server for a search text, two per row; a tap opens them in the
 * detail screen, which reads the further pages.
 */
public class TemplateWebFragment extends BaseFragment {
    /**
     * Request code for the detail screen's result.
     */
    private static final int CODE_DETAIL = 200;
    private static final String PARAM_DATA_URL = "param_data_url";
    private static final String PARAM_BOOK = "param_book";
    private static final String PARAM_DELUXE = "param_deluxe";
    private static final String PARAM_SEARCH = "param_search";
    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private AEPageListener mListener;
    /**
     * Both start at 1 and are overwritten by the server's answer, so a tap before any answer sends
     * 1 and 1.
     */
    private int mCurrentPage = 1;
    private int mLastPage = 1;

    public static TemplateWebFragment newInstance(String dataUrl, boolean isBook, boolean deluxe, String search) {
        Bundle args = new Bundle();
        args.putString(PARAM_DATA_URL, dataUrl);
        args.putBoolean(PARAM_BOOK, isBook);
        args.putBoolean(PARAM_DELUXE, deluxe);
        args.putString(PARAM_SEARCH, search);
        TemplateWebFragment fragment = new TemplateWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_template_web, container, false);
        // requireArguments throws if the fragment was created without newInstance.
        Bundle args = requireArguments();
        String dataUrl = args.getString(PARAM_DATA_URL);
        boolean isBook = args.getBoolean(PARAM_BOOK);
        String search = args.getString(PARAM_SEARCH);
        RecyclerView list = $(R.id.rv_template);
        list.setLayoutManager(new GridLayoutManager(mContext, 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_template_web, parent, false)) {
                };
                // The position and mList are read at tap time, so the detail screen gets the list
                // as it is at that moment.
                holder.itemView.setOnClickListener(v -> TemplateDetailActivity.newInstance(requireActivity(), mList,
                        holder.getBindingAdapterPosition(), args.getBoolean(PARAM_DELUXE), mCurrentPage, mLastPage,
                        search, null, dataUrl, isBook, CODE_DETAIL));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(mList.get(position).getName());
                // Glide is bound to this fragment, so image loads follow its lifecycle.
                Glide.with(TemplateWebFragment.this).load(mList.get(position).getCover())
                        .into((ImageView) holder.itemView.findViewById(R.id.ivCover));
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        });
        // The answer comes back through this callback; until onData or onFailed calls show, the
        // grid stays empty.
        new SortModel(mContext, null, dataUrl, "videoae", new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> data, String keyword, int page, int lastPage) {
                mCurrentPage = page;
                mLastPage = lastPage;
                mList.clear();
                mList.addAll(data);
                show(list);
            }

            @Override
            public void onFailed(String msg) {
                // A failure keeps whatever mList held, so a failed first load shows the empty hint
                // and still reports onComplete.
                show(list);
            }
        }).getTemplate(search, isBook ? "templateapi_books" : "templateapi", true, 1);
        return mRoot;
    }

    private void show(RecyclerView list) {
        // The answer may arrive after the fragment is detached; then the views are left alone and
        // no onComplete is sent.
        if (!isAdded()) {
            return;
        }
        list.getAdapter().notifyDataSetChanged();
        $(R.id.tv_none).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    public interface AEPageListener {
        /** The search results are shown. */
        void onComplete();

        /** A template from the results was used. */
        void onEdit();
    }
}
