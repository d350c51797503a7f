/*
 * Draws model entries as rows, each with a name, an optional description, a tick for the checked
 * row and a download icon for entries that are not yet available. One checked position is kept in
 * lastCheck, inherited from BaseRVAdapter. It is set by position or by matching file path, and
 * every row is redrawn when it changes. Both the row and its download icon report taps to the
 * listener with the row's position and entry, so the screen that uses the adapter decides what a
 * tap does.
 */
package com.solnero.androidvideochanger.rdsdk.dalrivio.asr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import app.media.asset.MediaAsset;

public class WhisperAdapter extends BaseRVAdapter<WhisperAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's own list, so update clears and refills that list as
     * well.
     */
    private List<MediaAsset> items = new ArrayList<>();

    private boolean showDescription = false;

    public WhisperAdapter(List<MediaAsset> data, boolean showDescription) {
        items = data;
        this.showDescription = showDescription;
    }


    /**
     * The first entry with the same file path becomes the checked row; if none matches, the tick
     * stays where it was.
     */
    public void markChecked(MediaAsset mediaAsset) {
        for (int i = 0; i < items.size(); i++) {
            MediaAsset item = items.get(i);
            if (mediaAsset.getFilePath().equals(item.getFilePath())) {
                lastCheck = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView descView;
        TextView nameView;
        ImageView tickView;
        ImageView downloadView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            tickView = itemView.findViewById(R.id.tick);
            downloadView = itemView.findViewById(R.id.download);
            descView = itemView.findViewById(R.id.tvDesc);
            // Visibility changes only when showDescription is true; otherwise the description
            // keeps its layout default.
            if (showDescription) {
                descView.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public WhisperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dalrivio_asr_whisper, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull WhisperAdapter.ViewHolder holder, int position) {
        MediaAsset item = items.get(position);
        holder.nameView.setText(item.getLabel());
        // The description line shows the entry's url value.
        holder.descView.setText(item.getUrl());
        // Only the row at lastCheck shows a tick, so -1 ticks no row.
        if (lastCheck == position) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.GONE);
        }
        if (item.isAvailable()) {
            holder.downloadView.setVisibility(View.GONE);
            // Clearing the listener stops a recycled holder from keeping the previous entry's
            // download click.
            holder.downloadView.setOnClickListener(null);
        } else {
            // An unavailable entry never shows a tick, even at lastCheck, and its download icon
            // reports the same click as the whole row.
            holder.tickView.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);

            holder.downloadView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, items.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }


        // The listener runs before notifyDataSetChanged, so a check it sets is drawn in this
        // refresh.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, items.get(position));
            }
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * data must be a different list from items, because clearing items first would also empty data
     * when they are the same list.
     */
    public void update(List<MediaAsset> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

}
