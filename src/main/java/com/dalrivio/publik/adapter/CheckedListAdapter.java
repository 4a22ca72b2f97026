/*
 * Base for resource lists whose rows show a cover and a name, keep one row checked in lastCheck,
 * and show a download percentage in place of the name while a download runs. Subclasses supply
 * getName and getCover and load rows through setData, which also resets every row's progress.
 * download drives the progress entries from DownLoadUtils callbacks and runs a completion action
 * only on success. Row taps go to mOnItemClickListener with the position and the item; a tap does
 * not change the checked row here, only setChecked does.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.R;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of resources (cover and name) with one checked item, and downloads shown as percent.
 */
public abstract class CheckedListAdapter<T> extends BaseRVAdapter<CheckedListAdapter.Holder> {
    protected final Context mContext;
    private final RequestManager mGlide;
    /**
     * Rows, kept parallel by position with mProgress.
     */
    protected final ArrayList<T> mList = new ArrayList<>();
    /**
     * Download progress per row; -1 means no download, and the row then shows its name.
     */
    private final ArrayList<Integer> mProgress = new ArrayList<>();

    protected CheckedListAdapter(Context context, RequestManager glide) {
        mContext = context;
        mGlide = glide;
    }

    protected abstract String getName(T item);

    /** A drawable id as text, an address or a file. */
    protected abstract String getCover(T item);

    /**
     * Progress is reset to -1 for every row, so a percentage from a previous list never shows.
     * checked may be -1 for none.
     */
    protected void setData(List<T> list, int checked) {
        mList.clear();
        mList.addAll(list);
        mProgress.clear();
        for (int i = 0; i < list.size(); i++) {
            mProgress.add(-1);
        }
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Answers null for a position outside the list, including the -1 of no check.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Both the old and the new row rebind so their colours update, and -1 on either side is
     * skipped. Example: moving the check from 2 to 4 rebinds rows 2 and 4.
     */
    public void setChecked(int position) {
        int old = lastCheck;
        lastCheck = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    protected boolean isChecked(int position) {
        return position == lastCheck;
    }

    public int getChecked() {
        return lastCheck;
    }

    /** Downloads url to dst for the item at position, showing progress; done runs on success. */
    protected void download(int position, String url, String dst, Runnable done) {
        // Each listener callback updates the row's progress entry. Only Finished runs done, so a
        // failed or cancelled download never runs it.
        new DownLoadUtils(mContext, Utils.getHash(url), url, dst).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
                show(position, progress);
            }

            @Override
            public void onFailed(long id, int code) {
                // On failure the percentage is cleared and the user is asked to check the network.
                show(position, -1);
                Utils.autoToastNomal(mContext, R.string.please_check_network);
            }

            @Override
            public void Finished(long id, String path) {
                show(position, -1);
                done.run();
            }

            @Override
            public void Canceled(long id) {
                show(position, -1);
            }
        });
    }

    private void show(int position, int progress) {
        // Positions beyond the current list are ignored, e.g. after setData has shortened the list
        // during a download.
        if (position < mProgress.size()) {
            mProgress.set(position, progress);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(8, 8, 8, 8);
        ImageView iv = new ImageView(mContext);
        // 48 dp converted to pixels, e.g. 96 px at density 2.0.
        int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        item.addView(iv, new LinearLayout.LayoutParams(size, size));
        TextView tv = new TextView(mContext);
        item.addView(tv);
        Holder holder = new Holder(item, iv, tv);
        // One click listener per holder. onBindViewHolder updates its position, so a click reports
        // the row currently bound.
        holder.mClick = new BaseItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Only reports the tap; the checked row is left unchanged.
                    mOnItemClickListener.onItemClick(position, mList.get(position));
                }
            }
        };
        item.setOnClickListener(holder.mClick);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = mList.get(position);
        holder.mClick.setPosition(position);
        int p = mProgress.get(position);
        // Progress 37 shows "37%", while -1 shows the item's name.
        holder.mText.setText(p >= 0 ? p + "%" : getName(item));
        holder.mText.setTextColor(isChecked(position) ? mContext.getResources().getColor(R.color.theme_color) : Color.WHITE);
        String cover = getCover(item);
        // A cover made only of digits is parsed as a drawable id and loaded without a placeholder.
        // Any other value, null included, is loaded as an address or file with the default
        // placeholder.
        if (cover != null && cover.matches("\\d+")) {
            mGlide.load(Integer.parseInt(cover)).into(holder.mImage);
        } else {
            mGlide.load(cover).placeholder(R.drawable.vepub_ve_default).into(holder.mImage);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mText;
        /**
         * Typed through BaseRVAdapter<?> because Holder is static and not tied to one adapter
         * instance. It is set in onCreateViewHolder.
         */
        BaseRVAdapter<?>.BaseItemClickListener mClick;

        Holder(View itemView, ImageView image, TextView text) {
            super(itemView);
            mImage = image;
            mText = text;
        }
    }
}
