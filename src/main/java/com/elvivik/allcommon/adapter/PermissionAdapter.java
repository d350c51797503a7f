/*
 * Shows a list of permission explanations for the permission screens. The caller passes in a Glide
 * RequestManager, then adds entries with addPermissionList. Each row is built in code by
 * PermissionHolder and filled in onBindViewHolder from one PermissionInfo.
 */
package com.elvivik.allcommon.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.elvivik.allcommon.model.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permissions to be asked for: icon, name and explanation of each.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionHolder> {
    /**
     * Supplied by the caller and used in onBindViewHolder to load every row's icon into its
     * ImageView.
     */
    private final RequestManager requestManager;
    private final List<PermissionInfo> permissions = new ArrayList<>();

    public PermissionAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Appends the entries and reports them as one inserted range that starts at the old size. For
     * example, 3 existing entries plus 2 new ones are reported as an insertion at positions 3 and
     * 4. An empty list reports a range of zero items.
     */
    public void addPermissionList(List<PermissionInfo> list) {
        int start = permissions.size();
        permissions.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public PermissionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermissionHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionHolder holder, int position) {
        PermissionInfo info = permissions.get(position);
        // The icon is a resource id, and Glide loads it into the row's ImageView.
        requestManager.load(info.getIcon()).into(holder.icon);
        holder.name.setText(info.getName());
        holder.explain.setText(info.getExplain());
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    static class PermissionHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView explain;

        PermissionHolder(ViewGroup parent) {
            // The row is a LinearLayout created here, not inflated from XML, so itemView is cast
            // back to it below.
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            // 8 dp in pixels serves as the row padding, the gap before the text and, times 4 (32
            // dp), the icon's side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
            int iconSize = padding * 4;
            // A view created without inflating has no layout params of its own, so full width and
            // content height are set here for RecyclerView.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            icon = new ImageView(parent.getContext());
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            name = new TextView(parent.getContext());
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            explain = new TextView(parent.getContext());
            explain.setTextColor(Color.GRAY);
            explain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(name);
            texts.addView(explain);
            // Weight 1 with width 0 lets the text column take all the width the icon leaves over.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
