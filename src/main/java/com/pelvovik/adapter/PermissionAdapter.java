/*
 * Shows permission entries, each bound to an item_permission row with its icon loaded through
 * Glide and its name and reason as text. The adapter owns its list, and addPermissionList replaces
 * it whole.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the permission dialog: icon, name and reason of each permission.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.Holder> {
    private final RequestManager mRequestManager;
    private final List<PermissionInfo> mList = new ArrayList<>();

    public PermissionAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /**
     * Replaces the rows with the given entries, and a null list clears them; every row is redrawn
     * because any row may change.
     */
    public void addPermissionList(ArrayList<PermissionInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PermissionInfo info = mList.get(position);
        // The icon loads through the request manager passed in, so its loads follow that manager's
        // lifecycle.
        mRequestManager.load(info.getIcon()).into(holder.icon);
        holder.name.setText(info.getName());
        holder.reason.setText(info.getReason());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three views once per row, so binding does no view searches.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView reason;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
            reason = view.findViewById(R.id.tv_reason);
        }
    }
}
