package com.dalrivio.publik.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a list offers an ItemTouchHelper: drag to reorder, swipe to remove.
 */
public interface RecyclerMoveListener {
    boolean isItemViewSwipeEnabled();

    boolean isLongPressDragEnabled();

    /** False when the item may not move there. */
    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemRemove(int position);

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void clearView(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView);
}
