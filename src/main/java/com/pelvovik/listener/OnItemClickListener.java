package com.pelvovik.listener;

/**
 * Click on an item of a list: its position and its data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
