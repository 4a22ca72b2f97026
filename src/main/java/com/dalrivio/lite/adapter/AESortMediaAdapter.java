/*
 * Shows a list of Scene entries as numbered thumbnail cards, where the final entry is an add
 * button instead of a card, and reports taps, deletions, drags and long presses to an
 * OnItemClickListener. Drag and swipe come in through the RecyclerMoveListener callbacks, which
 * reorder the list in place and refresh every row once a drag ends. Missing thumbnails are built
 * on one shared background thread and loaded through Glide once ready. The selected row is tracked
 * in lastCheck, and binding that row also sets isEdit, which later image taps pass on.
 * setOrderTime must supply a duration entry for every data row before rows are bound.
 */
package com.dalrivio.lite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.lite.R;
import com.dalrivio.lite.model.LayerInfo;
import com.dalrivio.publik.listener.RecyclerMoveListener;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AESortMediaAdapter extends
        RecyclerView.Adapter<AESortMediaAdapter.ViewHolder> implements RecyclerMoveListener {
    /**
     * Used only by setCover, so every thumbnail load goes through this Glide request manager.
     */
    private final RequestManager mRequestManager;
    /**
     * Live list that addAll refills and onItemMove reorders in place; its last entry is always
     * treated as the add placeholder, and getArrItems hands out this same list.
     */
    private List<Scene> mArrItems = new ArrayList<>();
    /**
     * Only the first entry's width and height are read, in updateCheckProgress, to choose between
     * the edit and replace labels.
     */
    private List<AEFragmentInfo> mRepeatAEList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds the position of the last long-pressed row, or -1 before any long press;
     * isLongPressDragEnabled compares it with the last index.
     */
    private int mLongItem = -1;
    /**
     * Position of the selected row, or -1 for none; a full refresh after each change lets
     * updateCheckProgress move the highlight.
     */
    public int lastCheck = -1;
    /**
     * Time of the previous image tap in milliseconds, used by onClickOpter for debouncing.
     */
    long nLastTime;
    public boolean isEdit;
    /**
     * Indexed by adapter position in onBindViewHolder to get each row's duration.
     */
    private List<LayerInfo> lOrderTime = new ArrayList<>();

    public AESortMediaAdapter(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }

    /**
     * A null or empty argument leaves the adapter empty, so even the placeholder row disappears.
     */
    public void addAll(List<Scene> items) {
        mArrItems.clear();
        if (items != null && items.size() > 0) {
            mArrItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it are seen at the next
     * bind.
     */
    public void addRepeatAEList(List<AEFragmentInfo> aeFragmentInfos) {
        this.mRepeatAEList = aeFragmentInfos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private boolean mIsSwipe = false;

    public void setSwipe(boolean swipe) {
        mIsSwipe = swipe;

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mIsSwipe;
    }

    // The last item (the add placeholder) cannot be dragged
    @Override
    public boolean isLongPressDragEnabled() {
        // With an empty list, size - 1 is -1, which equals the initial mLongItem, so dragging is
        // off.
        return mLongItem != mArrItems.size() - 1;
    }

    public List<Scene> getArrItems() {
        return mArrItems;
    }

    /**
     * Returns the scene's first media object for positions 0 to getItemCount() - 1, and null
     * otherwise.
     */
    public MediaObject getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return mArrItems.get(position).getAllMedia().get(0);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mArrItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Any move from or onto the placeholder is refused, so the add button stays last.
        if (fromPosition == mArrItems.size() - 1 || toPosition == mArrItems.size() - 1) {
            return false;
        }
        // Adjacent swaps shift the rows in between by one. For example, moving 1 to 3 swaps (1,2)
        // then (2,3): the dragged item ends at 3 and the old items 2 and 3 move to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mArrItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mArrItems, i, i - 1);
            }
        }
        // Only the move is announced, so positions held in click listeners and the number labels
        // stay stale until clearView refreshes everything.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * Set when a drag starts and cleared in clearView, so the full refresh and onMove run once per
     * drag and not after a swipe.
     */
    private boolean DRAG = false;

    @Override
    public boolean onItemRemove(int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onDelete(position);
        }
        return true;
    }

    public static interface OnItemClickListener {
        void onItemClick(int position);

        void onItemImgClick(int position, boolean isTextChoice, boolean isEdit);

        void onMove();

        void onDelete(int poisiton);

        void onLongClick();

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag sets the flag, but a swipe still shows the overlay and vibrates.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            DRAG = true;
        }
        // ItemTouchHelper passes a null holder when the selection returns to idle, so this guard
        // skips the overlay and vibration then.
        if (viewHolder != null) {
            ((ViewHolder) viewHolder).mFlDrag.setVisibility(View.VISIBLE);
            Utils.onVibrator(viewHolder.itemView.getContext());
        }
        // Called on every selection change, including the return to idle, not only when a drag
        // starts.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onLongClick();
        }
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        // Notifying while RecyclerView computes layout throws an IllegalStateException, so the
        // refresh is posted to run later in that case.
        if (DRAG) {
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(() -> notifyDataSetChanged());
            } else {
                notifyDataSetChanged();
            }
            DRAG = false;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onMove();
            }
        }
        // Hides the drag overlay even on the selected row; after a drag the full refresh restores
        // it through updateCheckProgress.
        if (viewHolder != null) {
            ((ViewHolder) viewHolder).mFlDrag.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The inflater is created once from the first parent's context and reused for later rows.
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
        View item = mLayoutInflater.inflate(
                R.layout.veliteuisdk_item_sort_media, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(item);
        // Each listener is made once per holder and kept in the view's tag, so onBindViewHolder
        // only updates its position on rebind.
        ViewDeleteClickListener deleteClickListener = new ViewDeleteClickListener();
        viewHolder.delete.setOnClickListener(deleteClickListener);
        viewHolder.delete.setTag(deleteClickListener);

        ViewClickListener addClickListener = new ViewClickListener();
        viewHolder.mBtnAdd.setOnClickListener(addClickListener);
        viewHolder.mBtnAdd.setTag(addClickListener);

        ViewImgClickListener clickListener = new ViewImgClickListener();
        viewHolder.mImageView.setOnClickListener(clickListener);
        viewHolder.mImageView.setTag(clickListener);
        return viewHolder;
    }

    class ViewImgClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Passes the adapter-wide isEdit as it stands at tap time, which the last bind of the
            // selected row may have changed.
            onClickOpter(position, false, isEdit);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void onClickOpter(int position, boolean isTextthumb, boolean isEdit) {
        // nLastTime is updated even when a tap is dropped, so rapid taps keep the block going.
        // Taps at 0, 400 and 800 ms: only the first goes through, because 400 and 800 are each
        // within 500 ms of the tap before.
        if (System.currentTimeMillis() - nLastTime > 500) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemImgClick(position, isTextthumb, isEdit);
                // lastCheck changes only when a listener is set, so with no listener the selection
                // never moves.
                lastCheck = position;
                notifyDataSetChanged();
            }
        }
        nLastTime = System.currentTimeMillis();
    }

    /**
     * Static, so all adapter instances share this queue of at most 100 pending thumbnail jobs.
     */
    private final static BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<>(100);
    private static ThreadPoolExecutor threadPoolExecutor;

    static {
        // Empty handler: a job arriving while the queue is full is dropped without error, and that
        // row keeps its old image until it is bound again.
        RejectedExecutionHandler handler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        };
        // One core thread and one maximum thread, so thumbnails are made one at a time in the
        // order they were asked for.
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS, blockingQueue, handler);
    }

    public void purge() {
        // Removes cancelled Future tasks from the queue; plain runnables still waiting stay
        // queued.
        threadPoolExecutor.purge();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Runs for every row, including the placeholder, so the selection look can also land on
        // the add button.
        updateCheckProgress(holder, position);
        ((ViewClickListener) holder.mBtnAdd.getTag()).setPosition(position);
        ((ViewImgClickListener) holder.mImageView.getTag()).setPosition(position);
        // The last position is the placeholder: only the add button shows, with no data, number or
        // delete target.
        if (position >= getItemCount() - 1) {
            holder.mBtnAdd.setVisibility(View.VISIBLE);
            holder.mRlData.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
        } else {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.mBtnAdd.setVisibility(View.GONE);
            holder.mRlData.setVisibility(View.VISIBLE);
            ((ViewDeleteClickListener) holder.delete.getTag()).setPosition(position);
            holder.tvNum.setText(Integer.toString(position + 1));
            final MediaObject mediaObject = getItem(position);
            final Scene boundScene = mArrItems.get(position);
            if (mediaObject != null) {
                holder.buttomLayout.setVisibility(View.VISIBLE);
                holder.tvDuration.setVisibility(View.VISIBLE);
                // lOrderTime must have at least position + 1 entries, or get throws
                // IndexOutOfBoundsException.
                holder.tvDuration.setText(DateTimeUtils.stringForTime(lOrderTime.get(position).getDuration()));
                holder.ivType.setVisibility(View.VISIBLE);
                // Video media gets the video icon. Other media gets the text icon only when its
                // tag is a VideoOb with isExtPic equal to 1, and the image icon otherwise.
                if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_video);

                } else {
                    Object tag = mediaObject.getTag();
                    if (tag instanceof VideoOb) {
                        VideoOb videoOb = (VideoOb) tag;
                        if (videoOb != null && videoOb.isExtPic == 1) {
                            holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_text);
                        } else
                            holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_image);
                    } else
                        holder.ivType.setImageResource(R.drawable.veliteuisdk_edit_item_image);
                }
                final String dst = Utils.getMediaThumbPath(mediaObject);
                if (!FileUtils.isExist(dst)) {
                    // When no thumbnail file exists yet, making it is queued on the shared
                    // single-thread executor and the cover is set in onEnd.
                    threadPoolExecutor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                        @Override
                        public void onBackground() {
                            Utils.getMediaThumb(mediaObject.copy(), dst);
                        }

                        @Override
                        public void onEnd() {
                            // The holder may have been recycled or the list reordered by now; the
                            // identity check against the scene captured at bind time drops stale
                            // results.
                            int current = holder.getAdapterPosition();
                            if (current < 0 || current >= mArrItems.size() || mArrItems.get(current) != boundScene) {
                                return;
                            }
                            // If making the thumbnail left no file, the original media path is
                            // loaded instead.
                            if (!FileUtils.isExist(dst)) {
                                setCover(holder.mImageView, mediaObject.getMediaPath());
                            } else
                                setCover(holder.mImageView, dst);
                        }
                    });
                } else
                    setCover(holder.mImageView, dst);
            }

        }
        // Records the bound position for isLongPressDragEnabled; returning false leaves the long
        // press unconsumed.
        holder.itemView.setOnLongClickListener(v -> {
            mLongItem = position;
            return false;
        });
        holder.mBtnAdd.setOnLongClickListener(v -> {
            mLongItem = position;
            return false;
        });
    }

    /**
     * The selected row is shown checked with its overlay. Its label reads edit when the first
     * repeat fragment has a positive width and height, or when there are no fragments, and replace
     * otherwise. It also sets the adapter-wide isEdit to match.
     */
    public void updateCheckProgress(ViewHolder holder, int position) {
        if (position == lastCheck) {
            holder.mImageView.setChecked(true);
            holder.mFlDrag.setVisibility(View.VISIBLE);
            if (mRepeatAEList.size() > 0) {
                int width = mRepeatAEList.get(0).getWidth();
                int height = mRepeatAEList.get(0).getHeight();
                if (width > 0 && height > 0) {
                    isEdit = true;
                    holder.edit_or_th.setText(R.string.veliteuisdk_click_edit);
                } else {
                    isEdit = false;
                    holder.edit_or_th.setText(R.string.veliteuisdk_click_replace);
                }
            } else {
                isEdit = true;
                holder.edit_or_th.setText(R.string.veliteuisdk_click_edit);
            }
            holder.edit_or_th_img.setVisibility(View.VISIBLE);
        } else {
            holder.mFlDrag.setVisibility(View.GONE);
            holder.mImageView.setChecked(false);
            holder.edit_or_th_img.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the add button and reports the bound position through onItemClick.
     */
    class ViewClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Reports the bound data row through onDelete, the same callback a swipe uses.
     */
    class ViewDeleteClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDelete(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ExtRoundRectSimpleDraweeView mImageView;
        View buttomLayout;
        RelativeLayout mPreviewFrameLayout, mRlData;
        TextView tvDuration, tvNum;
        TextView edit_or_th;
        FrameLayout mFlDrag;
        ImageView ivType;
        ImageView edit_or_th_img;
        View delete;
        ImageView mBtnAdd;

        ViewHolder(View item) {
            super(item);
            buttomLayout = item.findViewById(R.id.buttomLayout);
            ivType = (ImageView) item.findViewById(R.id.ivItemType);
            edit_or_th_img = (ImageView) item.findViewById(R.id.edit_or_th_img);
            mPreviewFrameLayout = (RelativeLayout) item.findViewById(R.id.previewFrame);
            delete = item.findViewById(R.id.part_delete);
            tvDuration = (TextView) item.findViewById(R.id.item_duration);
            tvNum = (TextView) item.findViewById(R.id.tv_media_num);
            edit_or_th = (TextView) item.findViewById(R.id.edit_or_th);
            mImageView = (ExtRoundRectSimpleDraweeView) item.findViewById(R.id.cover);
            mFlDrag = (FrameLayout) item.findViewById(R.id.fl_drag);
            mRlData = (RelativeLayout) item.findViewById(R.id.rl_data);
            mBtnAdd = (ImageView) item.findViewById(R.id.btn_add);

        }

    }

    /**
     * Loads the image at 150 by 150 with a default drawable shown in its place.
     */
    private void setCover(ImageView imageView, String path) {
        GlideUtils.setCover(mRequestManager, imageView, path,
                true, 150, 150, 2, R.drawable.vepub_ve_default);
    }

    /**
     * Selects the given position and redraws every row so the highlight and isEdit follow.
     */
    public void resetUpdateIndex(int updateIndex) {
        lastCheck = updateIndex;
        notifyDataSetChanged();
    }

    /**
     * Selects the first row.
     */
    public void reset() {
        lastCheck = 0;
        notifyDataSetChanged();
    }

    /**
     * Kept by reference; it must be indexable by every data-row position before the next bind.
     */
    public void setOrderTime(List<LayerInfo> time) {
        this.lOrderTime = time;
    }

    public void remove(int index) {
        // Only indices before the last are accepted, so the placeholder can't be removed: with 4
        // entries, only 0 to 2 work.
        if (index >= 0 && index < mArrItems.size() - 1) { //加号place
            mArrItems.remove(index);
            notifyDataSetChanged();
        }

    }
}
