/*
 * Lists a template's replaceable slots for a RecyclerView, using the list, checked index and
 * listener kept by ReplaceListAdapter. Each item view gets one BaseItemClickListener when it is
 * created, stored in the view's tag. Binding updates the position that listener reports, so a tap
 * reports the slot now shown in that view. A tap notifies the listener first and then moves the
 * check, which rebinds every row. Filling a slot goes through replace, which stores the
 * MediaObject on the ReplaceMedia; binding then prefers that object's path over the template's
 * cover.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The replaceable media of a template in use: each slot with its cover (the media put in it, else
 * the template's own), its duration and, for a locked slot, a lock; the checked slot is framed.
 */
public class ReplaceMediaAdapter extends ReplaceListAdapter<ReplaceMediaAdapter.ReplaceHolder, ReplaceMediaAdapter.OnReplaceMediaListener> {

    public ReplaceMediaAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    /**
     * Index of the checked slot, or -1 when none; setChecked does not bound it, so it can lie
     * outside the list.
     */
    public int getChecked() {
        return mChecked;
    }

    /**
     * The slots of one group.
     */
    public ArrayList<ReplaceMedia> getGroupMedia(int group) {
        // Builds a new list on each call, in adapter order; a group with no slots gives an empty
        // list, not null.
        ArrayList<ReplaceMedia> list = new ArrayList<>();
        for (ReplaceMedia media : mMediaList) {
            if (media.getGroup() == group) {
                list.add(media);
            }
        }
        return list;
    }

    /**
     * Puts media into the checked slot.
     */
    @Override
    public void replace(MediaObject media) {
        // Unlike the base version, which only sets a cover path, this stores the whole
        // MediaObject; with nothing checked getCurrentMedia gives null and nothing changes.
        replace(getCurrentMedia(), media);
    }

    /**
     * Puts media into the given slot.
     */
    public void replace(ReplaceMedia replaceMedia, MediaObject media) {
        if (replaceMedia == null || media == null) {
            return;
        }
        replaceMedia.setMediaObject(media);
        // indexOf finds the slot by equals; a slot that is no longer in the list is still updated,
        // but no row is refreshed.
        int index = mMediaList.indexOf(replaceMedia);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @NonNull
    @Override
    public ReplaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_replace_media, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The stored position can be stale after the list shrinks, so taps outside the
                // current list are dropped.
                if (position < 0 || position >= mMediaList.size()) {
                    return;
                }
                // The listener compares the position with the checked one before it is moved.
                if (mListener != null) {
                    mListener.onClick(v, position, mMediaList.get(position));
                }
                setChecked(position);
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new ReplaceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplaceHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        ReplaceMedia media = mMediaList.get(position);
        MediaObject mediaObject = media.getMediaObject();
        // A slot the user has filled shows that media's path, otherwise the template's cover; a
        // null cover clears the image so a recycled view does not keep another slot's picture.
        String cover = mediaObject != null ? mediaObject.getMediaPath() : media.getCover();
        if (cover != null) {
            GlideUtils.setCover(mRequestManager, holder.mIvCover, cover, 150, 150);
        } else {
            holder.mIvCover.setImageDrawable(null);
        }
        holder.mTvTime.setText(DateTimeUtils.stringForMillisecondTime(media.getDuration()) + "s");
        holder.mIvLock.setVisibility(media.isLocking() ? View.VISIBLE : View.GONE);
        // Only the checked row shows the border; setChecked rebinds all rows, so the previous row
        // loses it.
        holder.mBorder.setVisibility(position == mChecked ? View.VISIBLE : View.GONE);
    }

    static class ReplaceHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final ImageView mIvLock;
        final TextView mTvTime;
        final View mBorder;

        ReplaceHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mIvLock = itemView.findViewById(R.id.iv_lock);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mBorder = itemView.findViewById(R.id.border);
        }
    }

    /**
     * Called before the check moves, so getChecked still returns the earlier slot inside onClick.
     */
    public interface OnReplaceMediaListener {
        void onClick(View view, int index, ReplaceMedia bean);
    }
}
