/*
 * Loads the filter list once in the constructor and keeps the chosen index, which selectFilter
 * changes from code or from a tap in the list. showPanel must run before the list shows anything.
 * It attaches a horizontal adapter to the given RecyclerView and remembers it, so later selections
 * and enable changes redraw or dim it; release detaches it. Every selection reaches the listener
 * with isLongClick false.
 */
package com.bravotra.vecameravideochanger.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.vecameravideochanger.model.WebFilterInfo;

import java.util.List;

/**
 * The camera's filter list: the bundled lookup filters of FilterListLoader (index 0 is "none"),
 * the current choice, and the horizontal list that picks one. filterUrl names the server list;
 * only the bundled filters are listed here.
 */
public class FilterHelper {
    private final String filterUrl;
    private final OnSelectedListener listener;
    private final List<WebFilterInfo> filters;
    private int currentIndex;
    private boolean enabled = true;
    private RecyclerView recyclerView;

    public FilterHelper(Context context, String filterUrl, OnSelectedListener listener) {
        this.filterUrl = filterUrl;
        this.listener = listener;
        // The list is taken once here and never replaced by this class.
        this.filters = new FilterListLoader(context).getFilters();
    }

    public boolean isReady() {
        return !filters.isEmpty();
    }

    public int getFilterCount() {
        return filters.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The lookup image of a filter, or "" for "none" (an empty colour effect). */
    public String getFilterPath(int index) {
        // An index outside the list throws from List.get.
        String path = filters.get(index).getLocalPath();
        return path == null ? "" : path;
    }

    public void selectFilter(int index) {
        currentIndex = index;
        // Redraws the whole list so the old and new names change colour; without a panel, only the
        // index and the listener call happen.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Called even when the index is unchanged, so reselecting the current filter notifies
        // again.
        listener.onSelected(index, false);
    }

    /** While disabled, taps on the list choose nothing. */
    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        if (recyclerView != null) {
            // Only dims the list; taps are blocked through the enabled field that the adapter's
            // click handler checks.
            recyclerView.setAlpha(enabled ? 1.0F : 0.5F);
        }
    }

    /** Fills the list with the filters, index checked; the strength bar shows for a real filter. */
    public void showPanel(boolean enabled, RecyclerView recyclerView, LinearLayout strengthLayout, int index) {
        this.recyclerView = recyclerView;
        currentIndex = index;
        // Each call creates a new layout manager and adapter, replacing any earlier ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FilterAdapter());
        if (strengthLayout != null) {
            // Only index 0 hides the strength bar; its visibility is set only here, when the panel
            // is shown.
            strengthLayout.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        }
        setEnabledState(enabled);
    }

    public void release() {
        if (recyclerView != null) {
            // Clearing the field stops selectFilter and setEnabledState from touching this view
            // afterwards.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    private class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(12, 0, 12, 0);
            ImageView thumb = new ImageView(parent.getContext());
            // Thumbnails are a fixed 150 by 150 px. onBindViewHolder finds the children by index,
            // so the image must stay first and the name second.
            item.addView(thumb, new LinearLayout.LayoutParams(150, 150));
            TextView name = new TextView(parent.getContext());
            item.addView(name);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WebFilterInfo info = filters.get(position);
            LinearLayout item = (LinearLayout) holder.itemView;
            ((ImageView) item.getChildAt(0)).setImageResource(info.getThumbId());
            TextView name = (TextView) item.getChildAt(1);
            name.setText(info.getName());
            // The current filter's name is yellow, the others white.
            name.setTextColor(position == currentIndex ? Color.YELLOW : Color.WHITE);
            item.setOnClickListener(view -> {
                if (enabled) {
                    // Reads the holder's position at tap time rather than the position it was
                    // bound with.
                    selectFilter(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }
    }

    public interface OnSelectedListener {
        void onSelected(int position, boolean isLongClick);
    }
}
