/*
 * Horizontal list of voice-effect names shown as plain TextViews, with one checked at a time.
 * Unlike CheckedListAdapter, a tap here moves the check itself, rebinding the old and new rows,
 * and then reports the effect to mOnItemClickListener. A tap on the row already checked is ignored
 * unless enableRepeatClick is set.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.R;
import com.dalrivio.publik.model.MusicEffectInfo;

import java.util.ArrayList;

/**
 * Row of voice effects; the checked one is drawn in the theme colour.
 */
public class MusicEffectAdapter extends BaseRVAdapter<MusicEffectAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<MusicEffectInfo> mList = new ArrayList<>();

    public MusicEffectAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list and the check together; checked may be -1 for none.
     */
    public void addData(ArrayList<MusicEffectInfo> list, int checked) {
        mList.clear();
        mList.addAll(list);
        lastCheck = checked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        tv.setPadding(24, 24, 24, 24);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Holder holder = new Holder(tv);
        // The holder's listener is built with the holder, and its position is filled in at bind
        // time.
        tv.setOnClickListener(holder.mClick);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Holders are reused, so the listener learns its row's position on every bind.
        holder.mClick.setPosition(position);
        holder.mText.setText(mList.get(position).getName());
        holder.mText.setTextColor(position == lastCheck ? mContext.getResources().getColor(R.color.theme_color) : Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inner, not static, so the listener can read and change this adapter's lastCheck and list.
     */
    class Holder extends RecyclerView.ViewHolder {
        final TextView mText;
        final BaseItemClickListener mClick = new BaseItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                // Example: with lastCheck 2, a tap on 5 rebinds rows 2 and 5 and the listener
                // receives 5. A second tap on 5 does nothing unless enableRepeatClick is set.
                if (lastCheck != position || enableRepeatClick) {
                    int old = lastCheck;
                    lastCheck = position;
                    notifyItemChanged(old);
                    notifyItemChanged(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, mList.get(position));
                    }
                }
            }
        };

        Holder(TextView itemView) {
            super(itemView);
            mText = itemView;
        }
    }
}
