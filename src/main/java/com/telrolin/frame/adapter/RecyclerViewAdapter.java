/*
 * Adapter that gives item count, view types and item lookup to a SectionManager built from the
 * given sections and held through AdapterCallbacks. getItemViewType resolves a position to a
 * section and a section-local index and returns a type value. onCreateViewHolder turns that value
 * back into the owning section's holder, and -1 means a SpaceViewHolder. Binding resolves the same
 * section and local index and passes them to the holder, and window attach and detach events go to
 * the holder's hooks.
 */
package com.telrolin.frame.adapter;

import app.adapter.AdapterCallbacks;

import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private AdapterCallbacks dataManager;

    public RecyclerViewAdapter(Section... sections) {
        dataManager = new SectionManager(this, sections);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    @Override
    public boolean onFailedToRecycleView(BaseViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        // -1 comes from getItemViewType when a position has no item and its section type is not
        // 8888.
        if (viewType == -1) {
            return new SpaceViewHolder(p);
        }
        // Any other view type goes back to the data manager to find the section that builds the
        // holder, along with the section's own view type.
        return dataManager.getItem(viewType).createViewHolder(p, dataManager.getSectionViewType(viewType));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads take the partial path through bindWithPayloads. Otherwise super
        // routes to the two-argument onBindViewHolder for a full bind.
        if (payloads != null && payloads.size() != 0) {
            Log.d("RecyclerViewAdapter", "onBindViewHolder:" + position);
            Section section = dataManager.getItemHolder(position);
            int localIndex = dataManager.getIndexInSection(position);
            Object item = section.getItem(localIndex);
            holder.bindWithPayloads(item, localIndex, position, payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public AdapterCallbacks getDataManager() {
        return dataManager;
    }

    @Override
    public int getItemCount() {
        return dataManager.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The type returned is section.toGlobalPosition(localIndex), which onCreateViewHolder
        // feeds back into dataManager to find the section and its own view type. -1 is returned
        // only when getItemByPosition is null and the section's type for that index is not 8888.
        Section section = dataManager.getItemHolder(position);
        int localIndex = dataManager.getIndexInSection(position);
        if (section.getItemByPosition(position) == null) {
            if (section.getItemViewType(localIndex) == 8888) {
                return section.toGlobalPosition(localIndex);
            } else {
                return -1;
            }
        } else {

            return section.toGlobalPosition(localIndex);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The manager keeps this RecyclerView, and onDetachedFromRecyclerView does not pass the
        // detach on to it.
        dataManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Log.d("RecyclerViewAdapter", "onBindViewHolder:" + position);
        Section section = dataManager.getItemHolder(position);
        int localIndex = dataManager.getIndexInSection(position);
        Object item = section.getItem(localIndex);
        // The section-local index picks the item and is passed on as the index argument of bind.
        holder.bind(item, localIndex, position);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

}
