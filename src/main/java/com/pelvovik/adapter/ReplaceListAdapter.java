package com.pelvovik.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.bumptech.glide.RequestManager;
import com.pelvovik.model.template.ReplaceMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a template's replaceable items (L is the adapter's own listener): the list, the checked
 * item and the listener the template screens set.
 */
public abstract class ReplaceListAdapter<VH extends RecyclerView.ViewHolder, L> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final RequestManager mRequestManager;
    protected final ArrayList<ReplaceMedia> mMediaList = new ArrayList<>();
    protected L mListener;
    protected int mChecked = -1;

    protected ReplaceListAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * Shows these items in place of the ones shown so far.
     */
    public void addStyles(List<ReplaceMedia> list) {
        mMediaList.clear();
        if (list != null) {
            mMediaList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(L listener) {
        mListener = listener;
    }

    public void setChecked(int checked) {
        mChecked = checked;
        notifyDataSetChanged();
    }

    /**
     * The checked item, or null.
     */
    public ReplaceMedia getCurrentMedia() {
        return (mChecked >= 0 && mChecked < mMediaList.size()) ? mMediaList.get(mChecked) : null;
    }

    /**
     * The checked item now shows media as its cover.
     */
    public void replace(MediaObject media) {
        ReplaceMedia current = getCurrentMedia();
        if (current != null && media != null) {
            current.setCover(media.getMediaPath());
            notifyItemChanged(mChecked);
        }
    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }
}
