/*
 * Maps a RecyclerViewAdapter's flat position space onto an ordered set of Sections and relays
 * their change events to the adapter. Sections are kept in a TreeMap keyed by the order they were
 * added. rebuildPositions walks them in that order, giving each section a start position and
 * collecting its header positions. Each insert, remove or section-changed event runs that rebuild
 * before notifying the adapter. Position-to-section lookups are cached until the next rebuild. For
 * sticky headers, the manager also maps each created header view to its holder so that cached
 * views can be rebound.
 */
package com.telrolin.frame.adapter;

import app.adapter.AdapterCallbacks;
import app.adapter.ItemEventListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class SectionManager implements AdapterCallbacks, ItemEventListener {

    /**
     * Sum of getDataSize over all sections, padding included. During a rebuild it also serves as
     * the running start offset.
     */
    private int totalCount;
    /**
     * Keyed by the index given in addSection, which matches the ten-thousands part of the view
     * types.
     */
    private Map<Integer, Section> sections = new TreeMap<>();
    private int sectionCount = 0;
    private List<Integer> headerPositions = new ArrayList<>();

    /**
     * Cleared on every rebuild, because start positions may shift.
     */
    private Map<Integer, Section> positionCache = new HashMap<>();

    /**
     * Maps sticky header views to the holders that created them. createHeaderView fills it and
     * bindHeaderView reads it.
     */
    private Map<View, BaseViewHolder> viewHolders = new HashMap<>();

    private final RecyclerViewAdapter adapter;



    /**
     * Registers sections in argument order, so the first gets index 0 and id base 0. It then
     * computes positions and notifies the adapter.
     */
    public SectionManager(RecyclerViewAdapter adapter, Section... sections) {
        this.adapter = adapter;

        List<Section> sectionList = new ArrayList<>(Arrays.asList(sections));
        for (Section section : sectionList) {
            addSection(section);
        }
        refresh();
    }

    /**
     * Ignores the range arguments and refreshes everything.
     */
    private void refreshSection(Section section, int start, int end) {
        refresh();
    }

    /**
     * Must run in section order, because this section's start is the running totalCount. Example:
     * sizes 3 and 5 give starts 0 and 3 and a total of 8.
     */
    private void appendSection(Section section) {
        section.setStartPosition(totalCount);
        headerPositions.addAll(section.getHeaderPositions());
        // Kept ascending so getStickyHeaderPosition can scan it in order.
        Collections.sort(headerPositions);
        totalCount += section.getDataSize();
    }

    private void refresh() {
        rebuildPositions();
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets the cache, headers and total before walking the sections again, so offsets do not
     * accumulate across rebuilds.
     */
    private void rebuildPositions() {
        positionCache.clear();
        headerPositions.clear();
        totalCount = 0;
        for (Section section : sections.values()) {
            appendSection(section);
        }
    }

    /**
     * Only grid layouts get a lookup. Each lookup first pushes the grid's column count into the
     * owning section, then asks that section for the span size.
     */
    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Section holder = getItemHolder(position);
                    holder.setSpanCount(gridLayoutManager.getSpanCount());
                    return holder.getSpanSize(position);
                }
            });
        }
    }


    // Returns the nearest header position at or before the given position, or -1 if there is none
    @Override
    public int getStickyHeaderPosition(int adapterPosition) {
        if (headerPositions.size() == 0) {
            return -1;
        }
        // Example with headers [0, 5, 9]: position 7 stops at 9 and steps back to 5, and position
        // 5 matches exactly. Position 12 passes every header, leaving pos at -1, then takes the
        // last header, 9. With headers [3], position 1 steps back to -1 and returns -1.
        int pos = -1;
        for (int i = 0; i < headerPositions.size(); i++) {
            if (headerPositions.get(i) < adapterPosition) {
                continue;
            } else if (headerPositions.get(i) == adapterPosition) {
                pos = headerPositions.get(i);
                break;
            } else {
                if (--i >= 0) {
                    pos = headerPositions.get(i);
                    break;
                } else {
                    break;
                }
            }
        }

        if (pos == -1) {
            pos = headerPositions.get(headerPositions.size() - 1);
            if (pos > adapterPosition) {
                return -1;
            }
        }
        return pos;
    }

    /**
     * Checks the collected header positions, which are global.
     */
    @Override
    public boolean isHeader(int adapterPosition) {
        return headerPositions.contains(adapterPosition);
    }


    // View types carry the section index in their ten-thousands
    @Override
    public Section getItem(int position) {
        // Example: view type 20003 gives index 2. An unknown index throws instead of returning
        // null.
        int index = position / 10000;
        if (!sections.containsKey(index)) {
            throw new RuntimeException("After the data changes, must be called notif");
        }
        return sections.get(index);
    }

    /**
     * A position of -1 means there is no sticky header. A view with no recorded holder is left as
     * it is.
     */
    @Override
    public void bindHeaderView(View view, int adapterPosition) {
        if (adapterPosition == -1) {
            return;
        }

        Section holder = getItemHolder(adapterPosition);
        if (holder == null) {
            return;
        }
        final BaseViewHolder viewHolder = viewHolders.get(view);
        if (viewHolder == null) {
            return;
        }
        holder.bindViewHolder(viewHolder, adapterPosition);
    }

    /**
     * Rebuilds first so getStartPosition is current. The inserted range is then made global, and
     * the whole list is marked changed so that rows whose global position moved are rebound.
     */
    @Override
    public void onItemRangeInserted(Section section, int start, int itemCount) {
        rebuildPositions();
        adapter.notifyItemRangeInserted(section.getStartPosition() + start, itemCount);
        adapter.notifyItemRangeChanged(0, totalCount);
    }

    /**
     * Same order as for inserts: rebuild, notify the global range removed, then mark every row
     * changed.
     */
    @Override
    public void onItemRangeRemoved(Section section, int start, int itemCount) {
        rebuildPositions();
        adapter.notifyItemRangeRemoved(section.getStartPosition() + start, itemCount);
        adapter.notifyItemRangeChanged(0, totalCount);
    }

    /**
     * Tags the root view with the position string that the decoration looks up through
     * findViewWithTag.
     */
    @Override
    public View createHeaderView(ViewGroup parent, int position) {

        if (position == -1) {
            return null;
        }
        final Section holder = getItemHolder(position);
        if (holder == null) {
            return null;
        }
        final BaseViewHolder viewHolder = holder.createHolder(parent, position);
        final View rootView = viewHolder.itemView;
        if (rootView != null) {
            rootView.setTag("" + position);
        }
        // Lets bindHeaderView find the holder of a cached sticky view.
        viewHolders.put(rootView, viewHolder);
        return rootView;
    }

    /**
     * Only the global position is used. The payload reaches the adapter's partial-bind path.
     */
    @Override
    public void onPayload(Section section, int index, int adapterPos, Object obj) {
        adapter.notifyItemChanged(adapterPos, obj);
    }


    /**
     * Neither rebuilds positions nor notifies the adapter. The constructor calls refresh
     * afterwards, and any other caller must trigger a rebuild itself.
     */
    public void addSection(final Section section) {
        section.setChangeListener(this);
        section.setIdBase(sectionCount * 10000);
        sections.put(sectionCount, section);
        sectionCount++;
    }


    /**
     * Scans every section for the one whose range contains the position and caches the result
     * until the next rebuild. Sections of size zero never match, and a position at or past
     * totalCount throws.
     */
    @Override
    public Section getItemHolder(int position) {
        if (positionCache.containsKey(position)) {
            return positionCache.get(position);
        }
        Section returnSection = null;
        for (Section section : sections.values()) {
            int startPosition = section.getStartPosition();
            if (position >= startPosition && position < startPosition + section.getDataSize()) {
                returnSection = section;
                positionCache.put(position, returnSection);
            }
        }
        if (returnSection == null) {
            throw new RuntimeException("After the data changes, must be called notif");
        }
        return returnSection;
    }


    @Override
    public int getSize() {
        return totalCount;
    }

    /**
     * Example: a section starting at 3 turns position 5 into index 2.
     */
    @Override
    public int getIndexInSection(int position) {
        Section section = getItemHolder(position);
        int sectionPos = position - section.getStartPosition();
        if (sectionPos < 0 || sectionPos >= section.getDataSize()) {
            throw new RuntimeException("After the data changes, must be called notif");
        }
        return sectionPos;
    }



    /**
     * Any bulk change in a section leads to a full position rebuild and notifyDataSetChanged.
     */
    @Override
    @Deprecated
    public void onSectionChanged(Section section) {
        refreshSection(section, 0, 0);
    }

    /**
     * Strips the section part: 20003 becomes 3, the type that section returned.
     */
    @Override
    public int getSectionViewType(int viewType) {
        return viewType % 10000;
    }

    @Override
    public void onItemChanged(Section section, int index, int adapterPos) {
        // Section passes the adapter position as the third argument, so adapterPos is already global.
        adapter.notifyItemChanged(adapterPos);
    }
}
