/*
 * Fills a four-column grid with the paths of the newest device images and sends a tapped path to
 * the registered ClickListener. A later albumSticker call with the returned Uri builds a sticker
 * centred in the host's preview container for the current time range, stores it through the host's
 * data handler and opens it in the drag handler. The host context supplies the container, the
 * times and the data handler, so albumSticker does nothing before onAttach or before setIsAdd.
 * onBackPressed, which the sure button also runs, clears that flag and saves the drag handler's
 * edit. The setters may run before or after the view exists.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.database.Cursor;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.caption.CaptionLiteObject;
import com.bumptech.glide.Glide;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.R;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.StickerInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Sticker panel of the book editor: a grid of the device's newest images. A picked image goes to
 * the host to be clipped (ClickListener); the clipped image comes back in albumSticker and is put
 * on the current page as a sticker, which the drag handler then edits.
 */
public class StickerFragment extends BaseFragment {

    /**
     * Cap on kept paths; the cursor loop stops once the list holds this many.
     */
    private static final int MAX_IMAGES = 60;

    /**
     * Set in onAttach by a plain cast, so a host context that does not implement the interface
     * fails there with a ClassCastException.
     */
    private VideoHandlerListener mListener;
    private EditDragHandler mDragHandler;
    private ClickListener mClickListener;
    /**
     * Backing data of ImageAdapter; loadImages refills it in each onCreateView.
     */
    private final ArrayList<String> mImageList = new ArrayList<>();
    private TextView tvTitle;
    /**
     * How many stickers the editor holds, shown in the title.
     */
    private int mStickerSize = 0;
    /**
     * True after setIsAdd: the next clipped image becomes a new sticker.
     */
    private boolean mIsAdd = false;

    public static StickerFragment newInstance(String typeUrl, String stickerUrl, int minVer, boolean isLocal) {
        Bundle args = new Bundle();
        args.putString("typeUrl", typeUrl);
        args.putString("stickerUrl", stickerUrl);
        args.putInt("minVer", minVer);
        args.putBoolean("isLocal", isLocal);
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_sticker, container, false);
        tvTitle = $(R.id.tv_title);
        // The count may have been set through setStickerSize before this view existed, so it is
        // shown here once the title is found.
        showSize();
        // onBackPressed runs first so the add flag is cleared and the drag handler saves before
        // the host gets onSure(false).
        $(R.id.tv_sure).setOnClickListener(v -> {
            onBackPressed();
            mListener.onSure(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RecyclerView rvImage = $(R.id.rv_image);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The list is filled before the adapter is attached, so the grid shows every loaded path
        // on first layout; the query runs on the calling (main) thread.
        loadImages(mContext, mImageList);
        rvImage.setAdapter(new ImageAdapter());
        return mRoot;
    }

    /**
     * The device's newest pictures (at most MAX_IMAGES) into list, in place of what it held.
     */
    public static void loadImages(Context context, ArrayList<String> list) {
        // Cleared first so a re-created view does not repeat entries, and a query that throws
        // leaves no stale paths.
        list.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the DATA column is asked for, so column 0 below is the file path; DATE_ADDED DESC
        // puts the newest first, and try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                // Stops when the rows run out or MAX_IMAGES paths are kept; rows with a null path
                // are skipped and do not count toward the cap.
                while (cursor.moveToNext() && list.size() < MAX_IMAGES) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        list.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            // Without read permission the query throws, and the list keeps only what was added
            // before the throw, usually nothing.
            e.printStackTrace();
        }
    }

    private void showSize() {
        // tvTitle is null until onCreateView, so an earlier setStickerSize only stores the number.
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.vemultitrack_sticker_count, mStickerSize));
        }
    }

    public void setClickListenr(ClickListener listener) {
        mClickListener = listener;
    }

    public void setIsAdd() {
        mIsAdd = true;
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        mDragHandler = dragHandler;
    }

    public void setStickerSize(int size) {
        // Negative sizes become 0, so the title never shows a count below zero.
        mStickerSize = Math.max(0, size);
        showSize();
    }

    /**
     * Puts the clipped image on the current page as a new sticker, a square of a third of the
     * preview's short side in its centre, and starts editing it.
     */
    public void albumSticker(Uri uri) {
        // A null Uri, a missing setIsAdd or a detached fragment makes the call do nothing.
        if (uri == null || !mIsAdd || mListener == null) {
            return;
        }
        // Only the Uri's path part becomes the sticker's source; scheme and authority are dropped.
        String path = uri.getPath();
        // times[0] and times[1] are the range's start and end in milliseconds, converted to
        // seconds below for the caption object.
        int[] times = mListener.getIndexTime();
        FrameLayout container = mListener.getContainer();
        float width = container.getWidth();
        float height = container.getHeight();
        // Example: a 1080x1920 container gives side 360 and rect (360,780)-(720,1140), centred in
        // the preview.
        float side = Math.min(width, height) / 3;
        RectF rect = new RectF((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        CaptionLiteObject object = new CaptionLiteObject(path);
        // The caption object stores the box as fractions of the container: the example rect
        // becomes about (0.333,0.406)-(0.667,0.594).
        object.setShowRectF(new RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height));
        object.setTimelineRange(Utils.ms2s(times[0]), Utils.ms2s(times[1]));
        ArrayList<CaptionLiteObject> list = new ArrayList<>();
        list.add(object);

        // StickerInfo keeps the same box in container pixels, its centre and the range in
        // milliseconds, beside the fractional copy on the caption object.
        StickerInfo info = new StickerInfo();
        info.setTimeline(times[0], times[1]);
        info.setRectOriginal(rect);
        info.setCenterxy(new float[]{rect.centerX(), rect.centerY()});
        info.setList(list);
        EditDataHandler handler = mListener.getParamHandler();
        handler.addSticker(info, true);
        // The count is read back from the handler's list, so the title matches what is stored
        // rather than a local tally.
        setStickerSize(handler.getStickerInfo().size());
        mListener.onRefresh(true);
        if (mDragHandler != null) {
            // Opens index size minus one, the last entry of the handler's list after the add.
            mDragHandler.edit(handler.getStickerInfo().size() - 1, EditDragHandler.TYPE_STICKER);
        }
    }

    /**
     * Ends the sticker editing; the host may then close the panel.
     */
    @Override
    public int onBackPressed() {
        // With the flag cleared, a clipped image that arrives after the panel closes is ignored by
        // albumSticker.
        mIsAdd = false;
        if (mDragHandler != null) {
            mDragHandler.onSave();
        }
        return 0;
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vemultitrack_item_background_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The path is captured per bind, so a tap sends the image this row shows; rebinding a
            // recycled holder replaces the listener.
            String path = mImageList.get(position);
            // Glide bound to the ImageView cancels the holder's previous request when it is
            // recycled and loaded again.
            Glide.with(holder.ivImage).load(path).into(holder.ivImage);
            holder.itemView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    // Without a ClickListener a tap is only tracked for analytics.
                    mClickListener.onClip(path);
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
        /**
         * The image at path is to be clipped; the result comes back in albumSticker.
         */
        void onClip(String path);
    }
}
