/*
 * Binds a list of TemplateShowInfo entries to template cards in a RecyclerView, each with a
 * Glide-loaded cover, name, description, creation time and an optional delete button. An entry
 * whose id is "-1" is drawn as an add-new card with its text hidden. Each view holder gets one
 * click listener, stored as the view's tag, and onBindViewHolder updates the position it holds so
 * a recycled view reports its current row. Clicks and deletes go to OnItemActionListener.
 */
package com.solnero.androidvideochanger.bookmodel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvivik.allcommon.utils.GlideImageLoader;
import com.bumptech.glide.RequestManager;
import com.solnero.androidvideochanger.R;
import com.solnero.common.view.RoundImageView;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import java.util.ArrayList;

/**
 * 模板列表
 */
public class TemplatesAdapter extends BaseRVAdapter<TemplatesAdapter.TemplateViewHolder> {
    private RequestManager requestManager;
    private ArrayList<TemplateShowInfo> items = new ArrayList<>();
    private OnItemActionListener listener;
    private int coverSize;
    private boolean deletable;
    private boolean hideInfo;

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_templates, parent, false);
        // Created once per holder, so it reads the position set through setPosition on each bind
        // rather than one fixed at creation.
        BaseItemClickListener l = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The row is marked checked before the listener hears of it; getItem returns null
                // if the stored position is outside the list.
                setChecked(position);
                if (listener != null)
                    listener.onItemClick(position, getItem(position));
            }
        };
        view.setOnClickListener(l);
        // The tag is how onBindViewHolder finds this listener again to update its position.
        view.setTag(l);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);//更新position
        if (deletable) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The lambda captures this bind's position and is replaced on every bind while
            // deletable is true.
            holder.deleteButton.setOnClickListener(v -> {
                if (listener != null)
                    listener.onDelete(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        TemplateShowInfo data = items.get(position);
        // The id "-1" marks the add-new entry, which shows the add-new layout instead of text.
        if ("-1".equals(data.getId())) {
            holder.addNewLayout.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.addNewLayout.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.descriptionText.setVisibility(View.VISIBLE);
        }
        // This runs after the add-new check. With hideInfo false, the add-new entry keeps its
        // name and description hidden.
        if (hideInfo) {
            holder.nameText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility("-1".equals(data.getId()) ? View.GONE : View.VISIBLE);
            holder.descriptionText.setVisibility("-1".equals(data.getId()) ? View.GONE : View.VISIBLE);
            holder.nameText.setText(data.getName());
            holder.descriptionText.setText(data.getDescription());
            // The aspect ratio is applied only when info is shown.
            holder.previewFrame.setAspectRatio(data.getAsp());
        }
        // The cover is reloaded on every bind, so a recycled card never keeps the previous row's
        // image.
        GlideImageLoader.loadUrl(requestManager, holder.icon, data.getCover(), coverSize);
        // Empty or null create time clears the text so a recycled card does not show the previous
        // row's time.
        if (TextUtils.isEmpty(data.getCreateTime())) {
            holder.createTimeText.setText(null);
        } else {
            holder.createTimeText.setText(data.getCreateTime());
        }
    }

    public TemplateShowInfo getItem(int position) {
        // Out-of-range positions such as -1 or items.size() give null instead of throwing, so
        // click handlers may receive a null item.
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        RoundImageView icon;
        ExtTextView nameText;
        ExtTextView descriptionText;
        ImageView deleteButton;
        ExtTextView createTimeText;
        ExtListItemStyle border;
        PreviewFrameLayout previewFrame;
        RelativeLayout addNewLayout;

        TemplateViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.tv_name);
            descriptionText = itemView.findViewById(R.id.tv_desc);
            createTimeText = itemView.findViewById(R.id.btn_create_time);
            previewFrame = itemView.findViewById(R.id.preview_frame);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            border = itemView.findViewById(R.id.item_border);
            addNewLayout = itemView.findViewById(R.id.rlAddNew);

            // Every card border is set to opaque black (ARGB 0xff000000) when the holder is built.
            border.setBackColor(0xff000000);
        }
    }

    /**
     * index is the adapter position of the tapped or deleted row.
     */
    public interface OnItemActionListener {
        void onItemClick(int index, TemplateShowInfo info);

        void onDelete(int index);
    }

}
