/*
 * Offers the device's most recent images as a horizontal strip and reports the user's choices
 * upward. onCreateView builds the strip and fills mImageList once from the media store.
 * ImageAdapter draws those paths, keeps one checked index and reports a tapped path through
 * ClickListener. The host drives the rest through the close, complete and local image buttons, and
 * calls setListRecovery to clear the check when the background came from somewhere else.
 */
package com.pelvovik.fragment.book;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Page background panel of the book editor: a row of the newest images on the device; picking one
 * hands its path to the host (onItemImage), "local image" lets the host open the album. The host
 * applies the image; this panel only reports.
 */
public class ModifyBackgroundFragment extends BaseFragment implements View.OnClickListener {

    /**
     * How many of the newest images the row offers.
     */
    private static final int MAX_IMAGES = 60;

    /**
     * Image file paths, newest first, filled by loadImages and read by ImageAdapter by position.
     */
    private final ArrayList<String> mImageList = new ArrayList<>();
    private ImageAdapter mAdapter;
    private ClickListener clickListener;

    public static ModifyBackgroundFragment newInstance() {
        Bundle args = new Bundle();
        ModifyBackgroundFragment fragment = new ModifyBackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_book_fragment_modify_background, container, false);
        $(R.id.img_close).setOnClickListener(this);
        $(R.id.tv_complete).setOnClickListener(this);
        $(R.id.tv_local_image).setOnClickListener(this);
        RecyclerView rvImage = $(R.id.rv_image);
        rvImage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ImageAdapter();
        rvImage.setAdapter(mAdapter);
        // Runs after the adapter is set, because loadImages ends by notifying it.
        loadImages();
        return mRoot;
    }

    /**
     * Reads the newest images' paths from the media store.
     */
    private void loadImages() {
        mImageList.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the file path column is read, and DATE_ADDED DESC puts the most recently added
        // images first.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The size check stops reading at MAX_IMAGES paths, so at most 60 are kept; rows
                // with a null path are skipped and do not count toward the limit.
                while (cursor.moveToNext() && mImageList.size() < MAX_IMAGES) {
                    String path = cursor.getString(column);
                    if (path != null) {
                        mImageList.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            // Without read permission the query throws SecurityException, and the strip then stays
            // empty.
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Clears the checked image, after the background came from elsewhere (the album).
     */
    public void setListRecovery() {
        // Guards against a call before onCreateView has created the adapter.
        if (mAdapter != null) {
            mAdapter.setChecked(-1);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (clickListener != null) {
            if (v.getId() == R.id.img_close) {
                // Closing drops the checked mark before the host is told.
                setListRecovery();
                clickListener.onClose();
            } else if (v.getId() == R.id.tv_complete) {
                clickListener.onComplete();
            } else if (v.getId() == R.id.tv_local_image) {
                clickListener.onLocalImage();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        /**
         * Index of the highlighted image; -1 means none.
         */
        private int mChecked = -1;

        void setChecked(int checked) {
            mChecked = checked;
            // Rebinds every row so that both the old and the new checked rows update their
            // selected state.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vemultitrack_item_background_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String path = mImageList.get(position);
            Glide.with(holder.ivImage).load(path).into(holder.ivImage);
            // The selected state is set on every bind, so a recycled row loses an old highlight.
            holder.itemView.setSelected(position == mChecked);
            holder.itemView.setOnClickListener(v -> {
                // The holder's current position is read at click time rather than the bound
                // position, while path is the one captured when the row was bound.
                setChecked(holder.getAdapterPosition());
                if (clickListener != null) {
                    clickListener.onItemImage(path);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return mImageList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivImage;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
            }
        }
    }

    public interface ClickListener {
        void onClose();

        void onItemImage(String path);

        void onComplete();

        void onLocalImage();
    }
}
