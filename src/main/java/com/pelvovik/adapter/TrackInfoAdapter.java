/*
 * Binds each ReplaceMedia slot to an item_track_info row showing its file name, its locking type
 * as a label and a group mark. The list is shared with the caller, and cancelGroup and
 * setLimitType change it in place. Taps on the label and on the mark are passed to
 * TrackInfoListener.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;

import java.io.File;
import java.util.List;

/**
 * The slots of a template being made: clip name, its limit, and a group mark when it is replaced
 * together with other slots.
 */
public class TrackInfoAdapter extends RecyclerView.Adapter<TrackInfoAdapter.Holder> {
    private final List<ReplaceMedia> mList;
    private final TrackInfoListener mListener;

    public TrackInfoAdapter(List<ReplaceMedia> list, TrackInfoListener listener) {
        mList = list;
        mListener = listener;
    }

    /** The slot leaves its group: it gets a group of its own. */
    public void cancelGroup(int position) {
        // Picks a group number larger than any in use, e.g. groups 1, 1, 2 give the slot group 3,
        // which it shares with no other slot.
        int max = 0;
        for (ReplaceMedia m : mList) {
            max = Math.max(max, m.getGroup());
        }
        mList.get(position).setGroup(max + 1);
        // Every row is redrawn because the slot's former partners may lose their mark, e.g. when
        // only one other slot shared its group.
        notifyDataSetChanged();
    }

    public void setLimitType(LockingType type, int position) {
        mList.get(position).setLockingType(type);
        notifyItemChanged(position);
    }

    /**
     * True when any other slot has the same group number; a slot alone in its group shows no mark.
     */
    private boolean isGrouped(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i != position && mList.get(i).getGroup() == mList.get(position).getGroup()) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReplaceMedia media = mList.get(position);
        holder.name.setText(new File(media.getPath()).getName());
        // Image and video locks have their own labels; any other type shows as no limit.
        int limit = media.getLockingType() == LockingType.LockingImage ? R.string.template_limit_picture
                : media.getLockingType() == LockingType.LockingVideo ? R.string.template_limit_video : R.string.template_limit_none;
        holder.limit.setText(limit);
        // The position is read when the label is tapped, not when the row is bound, so it stays
        // correct after rows move.
        holder.limit.setOnClickListener(v -> mListener.onLimit(v, media, holder.getBindingAdapterPosition()));
        holder.group.setVisibility(isGrouped(position) ? View.VISIBLE : View.GONE);
        holder.group.setOnClickListener(v -> mListener.onGroup(v, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView limit;
        final TextView group;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            limit = view.findViewById(R.id.tv_limit);
            group = view.findViewById(R.id.tv_group);
        }
    }

    public interface TrackInfoListener {
        void onGroup(View view, int position);

        void onLimit(View view, ReplaceMedia media, int position);
    }
}
