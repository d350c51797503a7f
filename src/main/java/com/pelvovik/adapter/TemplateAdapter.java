/*
 * Shows templates in a paged grid built on BasePageAdapter, whose mList holds the TemplateShowInfo
 * items. Each item view gets one BaseItemClickListener when it is created, stored in its tag.
 * Binding sets the position that listener reports, and a click passes that position and its item
 * to the OnItemClickListener. Binding fills the cover, name, description, aspect ratio and
 * creation time. For the entry whose id is "-1" it shows the add-new layout and hides the texts.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.elvivik.allcommon.utils.GlideImageLoader;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.TemplateShowInfo;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

/**
 * 模板列表: the template grid of a category or a search, page by page. An item with id "-1" is
 * the add-new entry.
 */
public class TemplateAdapter extends BasePageAdapter<TemplateShowInfo> {
    private final RequestManager mRequestManager;
    private OnItemClickListener mListener;
    /**
     * When true, names and descriptions are hidden for every item; the flag is read at bind time,
     * so rows already on screen change only when they are rebound.
     */
    private boolean mHideName;

    public TemplateAdapter(Context context, RequestManager requestManager) {
        super(context);
        mRequestManager = requestManager;
    }

    /**
     * Hides the name and description under each cover.
     */
    public void setHideName(boolean hideName) {
        mHideName = hideName;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_templates, parent, false);
        // One click listener per item view, kept in the view's tag so onBindItemHolder can update
        // the position it reports.
        BaseItemClickListener l = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Uses the position set in the last bind; taps are dropped when there is no
                // listener or the position is outside mList.
                if (mListener != null && position >= 0 && position < mList.size())
                    mListener.onItemClick(position, mList.get(position));
            }
        };
        view.setOnClickListener(l);
        view.setTag(l);
        return new TemplateHolder(view);
    }

    @Override
    protected void onBindItemHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TemplateHolder holder = (TemplateHolder) viewHolder;
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        TemplateShowInfo data = mList.get(position);
        // The "-1" entry reuses the normal item layout: only its add-new overlay is turned on and
        // its texts are hidden.
        boolean addNew = "-1".equals(data.getId());
        holder.addNewLayout.setVisibility(addNew ? View.VISIBLE : View.GONE);
        // The delete button is hidden on every bind.
        holder.deleteButton.setVisibility(View.GONE);
        // Example: with mHideName false, a normal item shows both texts and the add-new entry
        // shows neither; with it true, no item shows them.
        int visibility = (mHideName || addNew) ? View.GONE : View.VISIBLE;
        holder.nameText.setVisibility(visibility);
        holder.descriptionText.setVisibility(visibility);
        holder.nameText.setText(data.getName());
        holder.descriptionText.setText(data.getDescription());
        // The preview frame is given the template's aspect ratio.
        holder.previewFrame.setAspectRatio(data.getAsp());
        GlideImageLoader.loadUrl(mRequestManager, holder.icon, data.getCover(), 0);
        // An empty creation time is set as null, so the view shows no text.
        holder.createTimeText.setText(TextUtils.isEmpty(data.getCreateTime()) ? null : data.getCreateTime());
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ExtTextView nameText;
        final ExtTextView descriptionText;
        final ImageView deleteButton;
        final ExtTextView createTimeText;
        final PreviewFrameLayout previewFrame;
        final RelativeLayout addNewLayout;

        TemplateHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.tv_name);
            descriptionText = itemView.findViewById(R.id.tv_desc);
            createTimeText = itemView.findViewById(R.id.btn_create_time);
            previewFrame = itemView.findViewById(R.id.preview_frame);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            addNewLayout = itemView.findViewById(R.id.rlAddNew);
        }
    }

    /**
     * onItemClick receives the position from the last bind together with the item at that
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TemplateShowInfo info);

        void onDelete(int position);
    }
}
