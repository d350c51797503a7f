/*
 * Lists the pages of a book video as cells, each with a 120×120 cover of the page's first media,
 * its one-based number and a border on the checked page (lastCheck from BaseRVAdapter). One click
 * listener is created per view and kept in the view's tag. Each bind updates that listener's
 * position, so a recycled view reports the page it now shows. addDataList replaces all pages and
 * redraws.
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
import com.alvaza.models.Scene;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.PageInfo;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a book video: a thumbnail of each page's first media and its one-based number;
 * the checked page is framed.
 */
public class PageAdapter extends BaseRVAdapter<PageAdapter.PageHolder> {
    private final Context mContext;
    private final RequestManager mRequestManager;
    private final ArrayList<PageInfo> mPageList = new ArrayList<>();

    public PageAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * Shows these pages in place of the ones shown so far.
     */
    public void addDataList(List<PageInfo> list) {
        mPageList.clear();
        if (list != null) {
            mPageList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPageList.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_page, parent, false);
        // The listener reads its position field, which onBindViewHolder keeps current. The bounds
        // check drops a click whose position no longer fits the list, for example after
        // addDataList has shrunk it.
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mOnItemClickListener != null && position >= 0 && position < mPageList.size()) {
                    mOnItemClickListener.onItemClick(position, mPageList.get(position));
                }
            }
        };
        view.setOnClickListener(listener);
        // The tag lets onBindViewHolder find this view's listener again instead of creating a new
        // one on every bind.
        view.setTag(listener);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        Scene scene = mPageList.get(position).getScene();
        List<MediaObject> medias = scene == null ? null : scene.getAllMedia();
        // A page with no scene, no media, or a first media without a path gets an empty cover,
        // which also clears any image left by a recycled view.
        if (medias != null && medias.size() > 0 && medias.get(0).getMediaPath() != null) {
            GlideUtils.setCover(mRequestManager, holder.mIvCover, medias.get(0).getMediaPath(), 120, 120);
        } else {
            holder.mIvCover.setImageDrawable(null);
        }
        // The number is one-based: position 0 shows as 1.
        holder.mTvIndex.setText(String.valueOf(position + 1));
        // Only the checked page shows its border; GONE on the others so a recycled view does not
        // keep an old border.
        holder.mBorder.setVisibility(position == lastCheck ? View.VISIBLE : View.GONE);
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvIndex;
        final View mBorder;

        PageHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvIndex = itemView.findViewById(R.id.tv_index);
            mBorder = itemView.findViewById(R.id.border);
        }
    }
}
