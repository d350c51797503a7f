/*
 * Keeps a list of IStyle backgrounds and one checked index, and builds each item in code as a
 * square picture over a one-line name. onBindViewHolder picks the picture source and draws the
 * frame from mCheck. A click goes through onClick, which moves the check first. It then reports
 * the style to the listener at once or, for a server background with no local copy, downloads it
 * and reports it when the file arrives.
 */
package com.dalrivio.lite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.model.IStyle;
import com.pelvovik.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The backgrounds of the matting screen: a picture and a name each, the checked one framed. A
 * tap on a server background not downloaded yet downloads it first; the click is reported with
 * its local path set.
 */
public class MattingBgAdapter extends RecyclerView.Adapter<MattingBgAdapter.ViewHolder> {

    private final Context mContext;
    private final RequestManager mGlide;
    private final List<IStyle> mList = new ArrayList<>();
    /**
     * -1 frames no item, since no position equals it.
     */
    private int mCheck = -1;
    /**
     * Only position 1 reads this; null or empty falls back to that item's own drawable or cover.
     */
    private String mPath;
    private OnItemClickListener<IStyle> mListener;

    public MattingBgAdapter(Context context, RequestManager glide) {
        mContext = context;
        mGlide = glide;
    }

    public void setOnItemClickListener(OnItemClickListener<IStyle> listener) {
        mListener = listener;
    }

    /**
     * A null list leaves the adapter empty; check is the position to frame, or -1 for none.
     */
    public void addAll(List<IStyle> list, int check) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mCheck = check;
        notifyDataSetChanged();
    }

    /**
     * Redraws every item, since both the old and the new framed item change.
     */
    public void setCheck(int check) {
        mCheck = check;
        notifyDataSetChanged();
    }

    /**
     * A picture (the preview's snapshot) shown on the transparent item (position 1) in place of
     * its drawable.
     */
    public void setPath(String path) {
        mPath = path;
        notifyItemChanged(1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are dp times density: at density 2 the picture is 112 px square, its frame 4 px
        // and each side margin 8 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
        item.setLayoutParams(params);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int border = (int) (2 * density);
        // The padding is the gap the frame is drawn in; onBindViewHolder uses getPaddingLeft as
        // the stroke width.
        image.setPadding(border, border, border, border);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(mContext);
        name.setTextColor(Color.WHITE);
        name.setTextSize(11);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine();
        item.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item, image, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IStyle style = mList.get(position);
        // Source order: the snapshot on position 1, then a bundled drawable, then the cover loaded
        // by Glide.
        if (position == 1 && !TextUtils.isEmpty(mPath)) {
            mGlide.load(mPath).into(holder.mImage);
        } else if (style.getDrawableId() != 0) {
            holder.mImage.setImageResource(style.getDrawableId());
        } else {
            mGlide.load(style.getCover()).into(holder.mImage);
        }
        holder.mName.setText(style.getName());
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        // Every bind sets the stroke, transparent when unchecked, so a recycled view never keeps
        // an old frame.
        frame.setStroke(holder.mImage.getPaddingLeft(), position == mCheck ? Color.WHITE : Color.TRANSPARENT);
        holder.mImage.setBackground(frame);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, because items may
            // move after binding; NO_POSITION means the item is gone or pending, and the tap is
            // dropped.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                onClick(current);
            }
        });
    }

    private void onClick(int position) {
        IStyle style = mList.get(position);
        // The frame moves before any download starts, so the tap shows at once.
        setCheck(position);
        // Only server backgrounds are fetched: no bundled drawable, no local path yet, and a URL.
        if (style.getDrawableId() == 0 && TextUtils.isEmpty(style.getLocalPath()) && !TextUtils.isEmpty(style.getUrl())) {
            // The file is named by the MD5 of the URL inside the app's "matting" folder, so a URL
            // maps to one file and a later tap reuses it.
            File file = new File(mContext.getExternalFilesDir("matting"), MD5.getMD5(style.getUrl()));
            if (file.exists()) {
                style.setLocalPath(file.getAbsolutePath());
            } else {
                new DownLoadUtils(mContext, position, style.getUrl(), file.getAbsolutePath()).DownFile(new IDownFileListener() {
                    @Override
                    public void Finished(long id, String path) {
                        style.setLocalPath(path);
                        // If another item was tapped while this one downloaded, mCheck has moved,
                        // and the finished file is stored but not reported.
                        if (mCheck == position && mListener != null) {
                            mListener.onItemClick(position, style);
                        }
                    }

                    @Override
                    public void onProgress(long id, int progress) {
                    }

                    @Override
                    public void Canceled(long id) {
                    }
                });
                // Returning keeps the listener from getting a style with no local path; Finished
                // calls it instead.
                return;
            }
        }
        if (mListener != null) {
            mListener.onItemClick(position, style);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mName;

        ViewHolder(@NonNull LinearLayout itemView, ImageView image, TextView name) {
            super(itemView);
            mImage = image;
            mName = name;
        }
    }
}
