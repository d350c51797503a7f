/*
 * Holds one list of items for a multi-section RecyclerView adapter and pads it with null entries
 * so that a grid's last row is complete. It reports every change to an ItemEventListener, which
 * the package's SectionManager sets when it adds the section. Single inserts and removes send
 * ranged events with the section-local index. setData, setSingleData and clear instead call
 * refreshLayout, which re-pads the list and sends onSectionChanged. Adapter positions arrive as
 * global positions and become local indexes by subtracting startPosition, which the manager
 * assigns. Local view types are offset by idBase so the manager can tell which section a view type
 * belongs to.
 */
package com.telrolin.frame.adapter;

import app.adapter.ItemBindListener;
import app.adapter.ItemChangeListener;
import app.adapter.ItemEventListener;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;

import java.util.ArrayList;
import java.util.List;

public abstract class Section<T> {


    /**
     * Handed to each holder made by createViewHolder as its click listener. It is public, so it
     * can also be assigned directly instead of through setItemListener.
     */
    public ItemBindListener<T> itemListener;
    /**
     * Handed to each holder made by createViewHolder as its long-click listener.
     */
    private ItemChangeListener<T> itemBinder;
    protected Context context;
    /**
     * Real items followed by the null padding entries that refreshLayout adds. Every local index
     * addresses this list, padding included.
     */
    private List<T> items = new ArrayList<>();
    /**
     * The null entries currently appended to items, kept so that refreshLayout and getItems can
     * strip them again.
     */
    private List<T> paddingItems = new ArrayList<>();
    /**
     * Global adapter position of this section's first entry, set by the manager on each position
     * rebuild.
     */
    private int startPosition;
    private ItemEventListener changeListener;
    /**
     * Total grid columns, written by the manager's span-size lookup before each getSpanSize call.
     * A value of 1 means there is no grid.
     */
    private int spanCount = 1;
    /**
     * Section index times 10000, added to local view types by toGlobalPosition.
     */
    private int idBase;
    protected LayoutInflater inflater;

    public Section() {

    }

    /**
     * Until a listener is set, notifications are silently skipped, so a section can be filled
     * before it is added to a manager.
     */
    private void notifyItemInserted(int index) {
        if (changeListener != null) {
            changeListener.onItemRangeInserted(this, index, 1);
        }
    }

    private void notifyItemRemoved(int index) {
        if (changeListener != null) {
            changeListener.onItemRangeRemoved(this, index, 1);
        }
    }


    private void notifyItemRangeInserted(int index, int size) {
        if (changeListener != null) {
            changeListener.onItemRangeInserted(this, index, size);
        }
    }

    /**
     * Returns a copy without the padding. removeAll drops every element equal to a padding entry,
     * so while any padding exists, every null item goes too.
     */
    public List<T> getItems() {
        List<T> temp = new ArrayList<>(items);
        temp.removeAll(paddingItems);
        return temp;
    }

    void setChangeListener(ItemEventListener l) {
        changeListener = l;
    }

    /**
     * Out-of-range locations return null instead of throwing. Padding slots also return null.
     */
    public T getItem(int location) {
        if (location >= 0 && location < items.size()) {
            return items.get(location);
        }
        return null;
    }

    /**
     * A negative location, such as the -1 that removeItem passes for an absent item, fails the
     * check and does nothing. Only a single-item remove event is sent, and padding is not
     * recomputed here.
     */
    public void removeItemAt(int location) {
        Log.d("jdoe", "remove() called with: location = [" + location + "]");
        if (location >= 0 && location < size()) {
            items.remove(location);
            notifyItemRemoved(location);
        }
    }

    void setIdBase(int idBase) {
        this.idBase = idBase;
    }

    /**
     * Captures the context and inflater from the first parent so that createView works in
     * subclasses. The reserved type returns a spacer holder. Every other type goes to the
     * subclass, and the new holder receives both listeners.
     */
    final BaseViewHolder<T> createViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(parent.getContext());
        }
        // 8888 marks the placeholder item
        if (viewType == 8888) {
            return createSpaceViewHolder(parent);
        }
        BaseViewHolder holder = onCreateViewHolder(parent, viewType);
        holder.setClickListener(itemListener);
        holder.setLongClickListener(itemBinder);
        return (BaseViewHolder<T>) holder;
    }


    /**
     * Counts padding entries too. The manager uses this count for position ranges, so padding
     * slots take up adapter positions.
     */
    protected int getDataSize() {
        return items.size();
    }


    public void removeItem(T item) {
        removeItemAt(items.indexOf(item));
    }

    /**
     * Keeping types within 0..9999 stops idBase plus the type from reaching the next multiple of
     * 10000, which belongs to the next section.
     */
    @IntRange(from = 0, to = 9999)
    public int getItemType(int position) {
        return 0;
    }


    /**
     * Returns 1 outside a grid. Otherwise the section's own column count must divide the grid
     * total. A 6-column grid accepts 1, 2, 3 or 6, but a section asking for 4 throws.
     */
    public final int getSpanSize(int position) {
        if (spanCount<=1){
            return 1;
        }
        if (spanCount % getSpanCount() != 0) {
            throw new RuntimeException("最大列数必须是所取列数的整数倍");
        }
        return getSpanSizeAt(position);
    }

    public int getSpanCount() {
        return 1;
    }

    // Items of an incomplete last row share the full width between them
    public int getSpanSizeAt(int position) {
        // Example: 7 entries, getSpanCount 3 and spanCount 6 give size 1, so local index 6 spans
        // 6/1 = 6 and the others span 6/3 = 2. When size is 0, the condition cannot hold for
        // positions inside the section, so there is no division by zero.
        int pos = position - startPosition;
        int size = getDataSize() % getSpanCount();
        if (pos >= getDataSize() - size) {
            return spanCount / size;
        } else {
            return spanCount / getSpanCount();
        }
    }

    public int getStartPosition() {
        return startPosition;
    }


    /**
     * Finds the item by equals and sends a payload change. Items that are not in the list are
     * ignored.
     */
    public void changeItem(T item, Object obj) {
        int index = items.indexOf(item);
        if (index != -1) {
            notifyItemChangedWithPayload(index, obj);
        }
    }

    public void notifyItemChanged(T item) {
        int index = items.indexOf(item);
        if (index != -1) {
            notifyItemChangedAt(items.indexOf(item));
        }
    }

    /**
     * An empty section takes the ranged-insert path through add. Otherwise the contents are
     * replaced, and refreshLayout triggers a full rebuild.
     */
    public void setSingleData(T single) {
        if (items.isEmpty()) {
            add(single);
        } else {
            items.clear();
            items.add(single);
            refreshLayout();
        }
    }

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public void clear() {
        items.clear();
        refreshLayout();
    }

    /**
     * Appends just before the padding. With 5 entries, 1 of them padding, the new items go in at
     * index 4. Padding is not recomputed.
     */
    public void addAll(List<T> newItems) {
        insertAll(size() - paddingItems.size(), newItems);
    }

    /**
     * A null list simply clears the section. refreshLayout rebuilds the padding and makes the
     * manager recompute every position.
     */
    public void setData(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        refreshLayout();
    }

    /**
     * Used for sticky headers. It turns the global position into a local index and calls
     * onCreateViewHolder directly, without createViewHolder's spacer check or listeners, then
     * binds the holder.
     */
    BaseViewHolder<T> createHolder(ViewGroup parent, int position) {
        int p = position - startPosition;
        BaseViewHolder<T> holder = onCreateViewHolder(parent, getItemViewType(p));
        holder.onBindItem(getItem(p), p, position);
        return holder;
    }


    public T getItemByPosition(int position) {
        int p = position - startPosition;
        return getItem(p);
    }

    /**
     * Sends both the local index and the global position. The manager notifies the adapter with
     * the global one.
     */
    public void notifyItemChangedWithPayload(int index, Object obj) {
        if (changeListener != null) {
            int adapterPos = index + startPosition;
            changeListener.onPayload(this, index, adapterPos, obj);
        }
    }

    /**
     * Returns the spacer type for position 0 only when size() is 0 while getDataSize() is
     * positive. That can happen only if a subclass overrides getDataSize. Otherwise the subclass's
     * type is returned.
     */
    @Deprecated
    public final int getItemViewType(int position) {
        if (size() == 0) {
            int dataSize = getDataSize();
            if (dataSize > 0) {
                if (position == 0) {
                    return 8888;
                }
            }
        }
        return getItemType(position);
    }


    public BaseViewHolder<T> createSpaceViewHolder(ViewGroup parent) {
        return new SpaceViewHolder(parent);
    }


    /**
     * Inserts before the padding so that real items stay ahead of the null fillers.
     */
    public void add(T item) {
        insert(size() - paddingItems.size(), item);
    }

    public void notifyItemChangedAt(int index) {
        if (changeListener != null) {
            int adapterPos = index + startPosition;
            changeListener.onItemChanged(this, index, adapterPos);
        }

    }

    /**
     * Clamps the index into 0..items.size(): -3 becomes 0, and 99 on a 4-entry list becomes 4.
     */
    public void insert(int index, T item) {
        if (index < 0) {
            index = 0;
        }
        if (index > items.size()) {
            index = items.size();
        }
        items.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * Returns null when getLayoutId gives zero or less. Otherwise it inflates without attaching,
     * leaving attachment to the RecyclerView.
     */
    protected View createView(ViewGroup parent, int viewType) {
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (getLayoutId(viewType) <= 0) {
            return null;
        }
        return inflater.inflate(getLayoutId(viewType), parent, false);
    }

    public abstract int getLayoutId(int viewType);

    /**
     * Used by the manager to rebind a cached sticky header view with the local index and the
     * global position.
     */
    void bindViewHolder(BaseViewHolder<T> holder, int position) {
        int pos = position - startPosition;
        holder.onBindItem(getItem(pos), pos, position);
    }


    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }


    public void setItemListener(ItemBindListener<T> l) {
        itemListener = l;
    }


    public final int size() {
        return items.size();
    }


    /**
     * Null or empty lists are ignored without any notification. The index is clamped as in insert,
     * and one ranged event covers all the new items.
     */
    public void insertAll(int index, List<T> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            if (index < 0) {
                index = 0;
            }
            if (index > items.size()) {
                index = items.size();
            }
            items.addAll(index, newItems);
            notifyItemRangeInserted(index, newItems.size());
        }
    }

    void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public boolean isHeader(int position) {
        return false;
    }

    /**
     * Checks every local index, padding included, and reports headers as global positions.
     * startPosition must therefore already be set, and the manager sets it just before calling
     * this.
     */
    List<Integer> getHeaderPositions() {
        List<Integer> headerPositions = new ArrayList<>();
        for (int i = 0; i < getDataSize(); i++) {
            if (isHeader(i)) {
                headerPositions.add(startPosition + i);
            }
        }
        return headerPositions;
    }

    // Pads the items with nulls so that the last row is filled
    public void refreshLayout() {
        // Removes the previous padding first so the counts below reflect real entries.
        this.items.removeAll(paddingItems);
        paddingItems.clear();
        if (this.getSpanCount() > 1 && getDataSize() > 0) {
            if (getDataSize() > 0) {
                int mod = getDataSize() % getSpanCount();
                // Example: 7 items in 3 columns give mod 1 and 2 null fillers, making 9 entries.
                int itemCount = mod > 0 ? (getSpanCount() - mod) : 0;
                for (int i = 0; i < itemCount; i++) {
                    paddingItems.add(null);
                }
                this.items.addAll(paddingItems);
            }
        }
        if (changeListener != null) {
            // The manager answers onSectionChanged with a full rebuild and notifyDataSetChanged.
            changeListener.onSectionChanged(this);
        }
    }


    /**
     * Returns idBase plus the view type at the local position. For section 2 and type 3 that is
     * 20003, which the manager's getItem maps back with / 10000 and getSectionViewType with %
     * 10000.
     */
    final int toGlobalPosition(int position) {
        return idBase + getItemViewType(position);
    }


}
