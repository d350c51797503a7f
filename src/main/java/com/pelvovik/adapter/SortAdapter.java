/*
 * Shows categories as a row of names and marks the checked one as selected. The check is a plain
 * index into mList. addAll replaces the list and sets the check in one step, and setCurrent finds
 * the check by id. A click sets the check from the holder's current adapter position and then
 * reports that category's id. Every change of the check rebinds the whole list.
 */
package com.pelvovik.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of resource categories; a click checks one and reports its id.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortHolder> {
    private final RequestManager mRequestManager;
    private final ArrayList<ISortApi> mList = new ArrayList<>();
    /**
     * Index of the checked category in mList, or -1 for none; it is stored without a range check,
     * so readers test the range themselves.
     */
    private int lastCheck = -1;
    // Typed: callers take the reported item as the category id.
    private OnItemClickListener<String> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        mOnItemClickListener = listener;
    }

    public void setChecked(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    public SortAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public void addAll(List<ISortApi> list, int checked) {
        // The input is copied before mList is cleared; a null list throws here and leaves the old
        // items in place.
        ArrayList<ISortApi> items = new ArrayList<>(list);
        mList.clear();
        mList.addAll(items);
        // checked is stored as given and is not checked against the new size.
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public ISortApi get(int position) {
        return mList.get(position);
    }

    /**
     * Checks the category of this id (none found: nothing checked).
     */
    public void setCurrent(String id) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            // A null or empty id matches nothing, so the check becomes -1. Example: with ids "a",
            // "b" and "c", setCurrent("b") checks index 1.
            if (!TextUtils.isEmpty(id) && id.equals(mList.get(i).getId())) {
                index = i;
                break;
            }
        }
        setChecked(index);
    }

    /**
     * Id of the checked category, or null.
     */
    public String getCurrent() {
        // Returns null both when nothing is checked and when the check lies outside a list that
        // has shrunk.
        return lastCheck >= 0 && lastCheck < mList.size() ? mList.get(lastCheck).getId() : null;
    }

    public int getChecked() {
        return lastCheck;
    }

    /**
     * Same effect as setChecked.
     */
    public void setLastCheck(int position) {
        setChecked(position);
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        holder.mTvName.setText(mList.get(position).getName());
        // The selected state is what marks the checked name.
        holder.mTvName.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than captured at bind, so a row that has moved reports its
            // current index; NO_POSITION means the holder is no longer placed in the list.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            setChecked(index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, mList.get(index).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        SortHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_sort);
        }
    }
}
