/*
 * Holds a list of file paths and shows each one as a square thumbnail with a small delete mark in
 * its top end corner. Each item's views are built in code, with no layout file, and the thumbnail
 * is loaded by path through the given Glide RequestManager. A tap on the thumbnail and a tap on
 * the mark both report the item's current adapter position to OnSaveListener, through separate
 * methods. The adapter never changes its own list; the owner answers a delete by calling addAll
 * with the new list.
 */
package com.pelvovik.fragment.recorder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The files recorded so far, as a row of thumbnails, each with a delete mark.
 */
class SaveFileAdapter extends RecyclerView.Adapter<SaveFileAdapter.FileHolder> {

    private final RequestManager mRequestManager;
    /**
     * Only addAll fills this list, copying the elements in, so changes the caller later makes to
     * its own list show only after the next addAll.
     */
    private final List<String> mList = new ArrayList<>();
    private OnSaveListener mSaveListener;

    SaveFileAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public void setSaveListener(OnSaveListener listener) {
        mSaveListener = listener;
    }

    /**
     * Shows files in place of the files shown so far.
     */
    public void addAll(List<String> files) {
        mList.clear();
        mList.addAll(files);
        // The whole list may differ, so all items are rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 56 dp in pixels: at density 2 this is 112 px, and the mark is 112 / 3 = 37 px.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumb, new FrameLayout.LayoutParams(size, size));
        ImageView delete = new ImageView(parent.getContext());
        delete.setImageResource(android.R.drawable.ic_delete);
        root.addView(delete, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.END | Gravity.TOP));
        return new FileHolder(root, thumb, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        // A recycled holder gets the new path's image in place of the old one.
        mRequestManager.load(mList.get(position)).into(holder.mThumb);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not bound once, so it stays right after items
            // move. NO_POSITION, while an update is pending, drops the click.
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION && mSaveListener != null) {
                mSaveListener.onClickItem(index);
            }
        });
        // The mark has its own click listener, so a tap on it reports onDelete and not
        // onClickItem.
        holder.mDelete.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION && mSaveListener != null) {
                mSaveListener.onDelete(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView mThumb;
        final ImageView mDelete;

        FileHolder(@NonNull FrameLayout itemView, ImageView thumb, ImageView delete) {
            super(itemView);
            mThumb = thumb;
            mDelete = delete;
        }
    }

    interface OnSaveListener {
        void onClickItem(int position);

        void onDelete(int position);
    }
}
