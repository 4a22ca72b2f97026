/*
 * Holds the template list and binds each template to an item_template_detail page, whose use
 * button shows progress while a download runs. startDown records the position in mDownloading and
 * downloads the zip with the position as the download id; each callback maps that id back to a row
 * to redraw. When the download finishes, the zip is unpacked to the template's local path and
 * deleted. Button taps reach OnDetailListener with the row's current adapter position, and
 * mChecked marks the page on screen through the row's selected state.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One template per screen: its cover and name, a button that downloads the template (showing the
 * progress) or, once downloaded, uses it, and a share button for its preview.
 */
@SuppressLint("NotifyDataSetChanged")
public class TemplateDetailAdapter extends BasePageAdapter<TemplateDetailAdapter.DetailHolder> {
    private final Context mContext;
    private final RequestManager mRequestManager;
    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    /** Progress (0..100) of the running downloads by position. */
    private final HashMap<Integer, Integer> mDownloading = new HashMap<>();
    private OnDetailListener mListener;
    /**
     * Position of the page on screen; -1 before the first setChecked.
     */
    private int mChecked = -1;

    public TemplateDetailAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    public void setListener(OnDetailListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list and the footer state, then redraws everything.
     */
    public void setList(List<TemplateShowInfo> list, FootLoading loading) {
        mList.clear();
        mList.addAll(list);
        setLoadingStatue(loading);
        notifyDataSetChanged();
    }

    public void addList(List<TemplateShowInfo> list, FootLoading loading) {
        // Only the new range is announced, e.g. 10 items held plus 5 new ones inserts positions 10
        // to 14.
        int start = mList.size();
        mList.addAll(list);
        setLoadingStatue(loading);
        notifyItemRangeInserted(start, list.size());
    }

    /** The page now on screen. */
    public void setChecked(int position) {
        int old = mChecked;
        mChecked = position;
        // Both the old and the new row are redrawn so that only one shows selected; on the first
        // call there is no old row to redraw.
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    /** Downloads and unpacks the template at position into its folder. */
    public void startDown(int position) {
        // A download already running for this position is refused, so a second tap during it
        // starts nothing.
        if (position < 0 || position >= mList.size() || mDownloading.containsKey(position)) {
            return;
        }
        TemplateShowInfo info = mList.get(position);
        // Progress 0 is recorded and the row redrawn before the download starts, so the button
        // shows the progress text at once.
        mDownloading.put(position, 0);
        notifyItemChanged(position);
        // The zip's path is built from the MD5 of the file's address.
        String zip = PathUtils.getDownloadZip(MD5.getMD5(info.getFile()));
        // The position is passed as the download id; each callback casts it back to find the row.
        new DownLoadUtils(mContext, position, info.getFile(), zip).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
                // Each update replaces the stored percentage and redraws that row.
                mDownloading.put((int) id, progress);
                notifyItemChanged((int) id);
            }

            @Override
            public void onFailed(long id, int code) {
                end((int) id);
                Utils.autoToastNormal(mContext, R.string.loading_error);
            }

            @Override
            public void Canceled(long id) {
                end((int) id);
            }

            @Override
            public void Finished(long id, String path) {
                try {
                    // The template is unpacked into its current local path, and the returned
                    // folder becomes its new local path; if unpacking fails, the path stays as it
                    // was and an error shows.
                    info.setLocalPath(FileUtils.unzip(path, info.getLocalPath()));
                } catch (IOException e) {
                    Utils.autoToastNormal(mContext, R.string.error_parsing);
                }
                // The zip is deleted whether or not unpacking worked.
                FileUtils.deleteAll(path);
                end((int) id);
            }
        });
    }

    /**
     * Drops the progress entry so the row shows its use or download label again, chosen by
     * isExists.
     */
    private void end(int position) {
        mDownloading.remove(position);
        notifyItemChanged(position);
    }

    /** Stops the running downloads. */
    public void release() {
        // Calls forceCancelAll only when this adapter has a download running.
        if (!mDownloading.isEmpty()) {
            DownLoadUtils.forceCancelAll();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailHolder holder = new DetailHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_template_detail, parent, false));
        holder.mBtnUse.setOnClickListener(v -> {
            // The position is read at tap time; NO_POSITION, meaning the row was removed or a
            // layout is pending, makes the tap do nothing.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onClickItem(position, mList.get(position));
            }
        });
        holder.mBtnShare.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onShare(mList.get(position).getVideo());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        TemplateShowInfo info = mList.get(position);
        holder.mTvName.setText(info.getName());
        mRequestManager.load(info.getCover()).into(holder.mIvCover);
        // A progress entry overrides the normal label and is formatted into template_downloading.
        Integer progress = mDownloading.get(position);
        if (progress != null) {
            holder.mBtnUse.setText(mContext.getString(R.string.template_downloading, progress));
        } else {
            holder.mBtnUse.setText(info.isExists() ? R.string.template_use : R.string.template_download);
        }
        // The selected state marks the page on screen.
        holder.itemView.setSelected(position == mChecked);
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName;
        final TextView mBtnUse;
        final View mBtnShare;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.ivCover);
            mTvName = itemView.findViewById(R.id.tvName);
            mBtnUse = itemView.findViewById(R.id.btnUse);
            mBtnShare = itemView.findViewById(R.id.btnShare);
        }
    }

    public interface OnDetailListener {
        /** Use (or, not yet downloaded, download) the template. */
        void onClickItem(int position, TemplateShowInfo item);

        void onShare(String path);
    }
}
