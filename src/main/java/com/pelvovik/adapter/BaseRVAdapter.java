package com.pelvovik.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.listener.OnItemClickListener;

/**
 * RecyclerView adapter that keeps the checked position and an item click listener.
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final String TAG = getClass().getSimpleName();
    protected int lastCheck = -1;
    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Marks position as the checked item and redraws the list.
     */
    public void setChecked(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }
}
