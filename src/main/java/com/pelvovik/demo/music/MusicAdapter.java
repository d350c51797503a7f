/*
 * Backs a RecyclerView of music entries and keeps which single row is checked in lastCheck, which
 * it inherits from BaseRVAdapter along with setChecked and the click listener. addDataAll replaces
 * the whole list and clears the check. Each bind shows the name, the formatted duration and, in
 * square mode only, a cover. A tap moves the check, or clears it when the checked row is tapped
 * again, before the click listener runs, so the listener can read the new choice through
 * getLastChecked and getItem.
 */
package com.pelvovik.demo.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a music page: name and length of each entry (with its cover when square); a tap
 * checks the entry, a second tap on it unchecks it.
 */
public class MusicAdapter extends BaseRVAdapter<MusicAdapter.ViewHolder> {

    private final ArrayList<ICategoryApi> mList = new ArrayList<>();
    /**
     * Fixed at construction; it decides whether covers are shown, matching the grid layout the
     * fragment chooses.
     */
    private final boolean mSquare;

    public MusicAdapter(boolean square) {
        mSquare = square;
    }

    public void addDataAll(List<ICategoryApi> list) {
        mList.clear();
        // The old checked index would point into the new list, so it is cleared along with the
        // data.
        lastCheck = -1;
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ICategoryApi getItem(int position) {
        // Returns null for -1, the "nothing checked" value, so callers can pass getLastChecked
        // straight in.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public int getLastChecked() {
        return lastCheck;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo_music, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ICategoryApi info = mList.get(position);
        holder.mTvName.setText(info.getName());
        // getDuration is taken as milliseconds; the music pages fill it from MediaStore
        // milliseconds or from seconds converted with s2ms.
        holder.mTvDuration.setText(DateTimeUtils.stringForMillisecondTime(info.getDuration()));
        holder.itemView.setSelected(position == lastCheck);
        if (mSquare) {
            holder.mIvCover.setVisibility(View.VISIBLE);
            Glide.with(holder.mIvCover).load(info.getCover()).into(holder.mIvCover);
        } else {
            holder.mIvCover.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position bound earlier can be stale after list changes, so the current adapter
            // position is read at tap time.
            int index = holder.getAdapterPosition();
            // Tapping the checked row passes -1, which unchecks it; any other row becomes the
            // checked one, and this happens before the listener is called.
            setChecked(index == lastCheck ? -1 : index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, getItem(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName;
        final TextView mTvDuration;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.ivCover);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }
}
