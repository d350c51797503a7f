/*
 * Lists a template's texts for a RecyclerView on top of the list, checked index and listener of
 * ReplaceListAdapter. Each row shows a cover, its text from getText, and the span from its
 * timeline start to start plus duration. A tap on the row moves the check and then asks the
 * listener to seek. The edit and time buttons each move the check and then call their own
 * callback, so the listener always sees the new check. getText is static and is shared with
 * ReplaceTextAdapterNew.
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
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of a template in use (words, word templates and pips with text), in timeline order:
 * a tap seeks to the text, its edit button edits it, its time button opens the time menu.
 */
public class ReplaceTextAdapter extends ReplaceListAdapter<ReplaceTextAdapter.TextHolder, ReplaceTextAdapter.OnReplaceMediaListener> {

    public ReplaceTextAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    /**
     * Removes the row at position (nothing for a position outside the list).
     */
    public void deletePosition(int position) {
        if (position >= 0 && position < mMediaList.size()) {
            mMediaList.remove(position);
            // Rows after the removed one shift down by one index, so the check is cleared rather
            // than left pointing at a different text, and every row is rebound.
            mChecked = -1;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_replace_text, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Drops taps whose stored position has fallen outside the list after it shrank.
                if (position < 0 || position >= mMediaList.size()) {
                    return;
                }
                // The check is moved before onSeek, the reverse of ReplaceMediaAdapter, so the
                // listener sees the tapped row as checked.
                setChecked(position);
                if (mListener != null) {
                    mListener.onSeek(position, mMediaList.get(position));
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
        if (media.getCover() != null) {
            GlideUtils.setCover(mRequestManager, holder.mIvCover, media.getCover(), 150, 150);
        } else {
            holder.mIvCover.setImageDrawable(null);
        }
        holder.mTvText.setText(getText(media));
        // Example: a start of 2000 and a duration of 3000 show the formatted values of 2000 and
        // 5000 ms, joined by " - ".
        holder.mTvTime.setText(DateTimeUtils.stringForMillisecondTime(media.getTimeLineStart()) + " - "
                + DateTimeUtils.stringForMillisecondTime(media.getTimeLineStart() + media.getDuration()));
        holder.mBorder.setVisibility(position == mChecked ? View.VISIBLE : View.GONE);
        // These lambdas capture position and media at bind time; each setChecked rebinds all rows,
        // so they are renewed after every change of the check.
        holder.mBtnEdit.setOnClickListener(v -> {
            setChecked(position);
            if (mListener != null) {
                mListener.onEdit(v, position, media);
            }
        });
        holder.mBtnTime.setOnClickListener(v -> {
            setChecked(position);
            if (mListener != null) {
                mListener.onTime(v, position, media);
            }
        });
    }

    /**
     * The text a row shows: the word's, the word template's hint, or a pip's first text.
     */
    static String getText(ReplaceMedia media) {
        // The kinds are tried in order: a word first, then a word template, and otherwise the
        // item's added-text list.
        if (media.isWordExt()) {
            return media.getWordInfoExt().getText();
        }
        if (media.isWordTemplate()) {
            return media.getWordInfoTemplate().getHintText();
        }
        ArrayList<WordInfoExt> addTextList = media.getAddTextList();
        // A pip with a null or empty added-text list gives null, which the TextView shows as empty
        // text.
        return (addTextList != null && addTextList.size() > 0) ? addTextList.get(0).getText() : null;
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvText;
        final TextView mTvTime;
        final View mBtnEdit;
        final View mBtnTime;
        final View mBorder;

        TextHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvText = itemView.findViewById(R.id.tv_text);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mBtnEdit = itemView.findViewById(R.id.btn_edit);
            mBtnTime = itemView.findViewById(R.id.btn_time);
            mBorder = itemView.findViewById(R.id.border);
        }
    }

    /**
     * onSeek is called for a tap on the row; onEdit and onTime are called for the two buttons and
     * receive the tapped button as v.
     */
    public interface OnReplaceMediaListener {
        void onEdit(View v, int index, ReplaceMedia bean);

        void onSeek(int index, ReplaceMedia bean);

        void onTime(View v, int index, ReplaceMedia bean);
    }
}
