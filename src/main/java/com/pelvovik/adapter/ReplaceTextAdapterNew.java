/*
 * Lists a template's texts in a compact row, each with a cover, its text from
 * ReplaceTextAdapter.getText and a border on the checked one. A tap moves the check and then
 * reports onEdit with the tapped item, the same order ReplaceTextAdapter uses. The list, listener
 * and check are kept in ReplaceListAdapter.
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

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.List;

/**
 * The texts of a template in use as a row of the time menu: the checked text is the one whose
 * time is being set; a tap checks another one.
 */
public class ReplaceTextAdapterNew extends ReplaceListAdapter<ReplaceTextAdapterNew.TextHolder, ReplaceTextAdapterNew.OnReplaceMediaListener> {

    public ReplaceTextAdapterNew(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_replace_text_new, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The position held by the tag listener is set at bind time and can be stale after
                // the list shrinks, so such taps do nothing.
                if (position < 0 || position >= mMediaList.size()) {
                    return;
                }
                // The check moves first, so during onEdit getCurrentMedia already returns the
                // tapped text.
                setChecked(position);
                if (mListener != null) {
                    mListener.onEdit(v, position, mMediaList.get(position));
                }
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        ReplaceMedia media = mMediaList.get(position);
        // With no cover the image is cleared, so a recycled view does not show another item's
        // picture.
        if (media.getCover() != null) {
            GlideUtils.setCover(mRequestManager, holder.mIvCover, media.getCover(), 150, 150);
        } else {
            holder.mIvCover.setImageDrawable(null);
        }
        holder.mTvText.setText(ReplaceTextAdapter.getText(media));
        // setChecked rebinds all rows, so the border moves from the old row to the new one.
        holder.mBorder.setVisibility(position == mChecked ? View.VISIBLE : View.GONE);
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvText;
        final View mBorder;

        TextHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvText = itemView.findViewById(R.id.tv_text);
            mBorder = itemView.findViewById(R.id.border);
        }
    }

    public interface OnReplaceMediaListener {
        void onEdit(View v, int index, ReplaceMedia bean);
    }
}
