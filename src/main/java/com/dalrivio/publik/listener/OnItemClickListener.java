/*
 * A callback for a tap on a list entry, given both its position and the entry itself.
 */
package com.dalrivio.publik.listener;

public interface OnItemClickListener<E> {
    void onItemClick(int position, E item);
}
