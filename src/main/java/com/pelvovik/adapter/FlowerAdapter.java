/*
 * Shows the covers of flower-text styles in a grid and marks the checked one, using lastCheck from
 * BaseRVAdapter. addAll replaces the styles and sets a given check, while setIndex, setCheckItem
 * and taps move the check. A tap also sends its position and Flower to the listener. Covers load
 * through the given Glide RequestManager until closeDown clears it; after that, binding skips
 * loading covers.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.flower.Flower;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of flower-text styles; the checked one is marked.
 */
public class FlowerAdapter extends BaseRVAdapter<FlowerAdapter.FlowerHolder> {
    private final Context mContext;
    private RequestManager mRequestManager;
    private final ArrayList<Flower> mList = new ArrayList<>();

    public FlowerAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    public void addAll(List<Flower> list, int checked) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Taken as given: a value outside 0..size−1, such as −1, marks no cell.
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        setChecked(index);
    }

    /**
     * Checks the style of this id (none found: nothing checked).
     */
    public void setCheckItem(String id) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            // An empty or null id matches nothing and so clears the check; when ids repeat, the
            // first matching style wins.
            if (!TextUtils.isEmpty(id) && id.equals(mList.get(i).getId())) {
                index = i;
                break;
            }
        }
        setChecked(index);
    }

    public int getChecked() {
        return lastCheck;
    }

    /**
     * Stops loading covers once the page is gone.
     */
    public void closeDown() {
        // With the manager null, onBindViewHolder no longer starts any cover load.
        mRequestManager = null;
    }

    @NonNull
    @Override
    public FlowerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FlowerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_flower, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FlowerHolder holder, int position) {
        Flower flower = mList.get(position);
        if (mRequestManager != null) {
            mRequestManager.load(flower.getCover()).into(holder.mIvCover);
        }
        holder.mIvCover.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the one bound earlier may be out of date
            // after list changes; a holder with no position is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // setChecked redraws the whole list to move the mark before the listener hears of the
            // tap.
            setChecked(index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, mList.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FlowerHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;

        FlowerHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_flower);
        }
    }
}
