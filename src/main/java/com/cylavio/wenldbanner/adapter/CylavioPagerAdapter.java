/*
 * A ViewPager adapter that shows a list of items, either once each or, when looping is on and
 * there is more than one item, as 600 repeated copies so the pager can scroll far in either
 * direction. Pages come from viewFactory. getView reuses a recycled holder, first one with the
 * same type and pager position, then one with the same type, and otherwise creates one.
 * destroyItem moves the page's holder from activeViews back to recycledViews. A holder is rebound
 * only when forceRefresh is set or its stored pager position changed. setViewPager must be called
 * before the first holder is created.
 */
package com.cylavio.wenldbanner.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cylavio.wenldbanner.OnItemClickListener2;

import holder.ConvertCallback3;
import holder.DimenUtils;

import java.util.LinkedList;
import java.util.List;

public class CylavioPagerAdapter<T> extends PagerAdapter {
    /**
     * Observers added through addObserver are notified only when the effective looping mode flips.
     * They are separate from the observers PagerAdapter notifies itself.
     */
    DataSetObservable dataObservable = new DataSetObservable();
    /**
     * Holders currently attached to the pager, each tagged with the pager position it was last
     * given. destroyItem looks them up by that position.
     */
    private LinkedList<ConvertCallback3> activeViews = new LinkedList<>();
    private LinkedList<ConvertCallback3> recycledViews = new LinkedList<>();
    private OnItemClickListener2 itemClickListener;
    ViewPager viewPager;
    private boolean infiniteLoop;
    public boolean forceRefresh;
    protected List<T> items;
    DimenUtils viewFactory;
    /**
     * The requested looping setting. infiniteLoop is the effective one, which needs more than one
     * item.
     */
    private boolean loopEnabled;


    public void setLoopEnabled(boolean enabled) {
        loopEnabled = enabled;
        // XOR is true only if the effective mode would change. For example, with looping requested
        // but one item, the target is false, so an adapter already not looping returns without
        // notifying.
        boolean hasChanged = infiniteLoop ^ (enabled && getDataCount() > 1);
        if (!hasChanged) {
            return;
        }
        infiniteLoop = enabled && getDataCount() > 1;
        dataObservable.notifyChanged();
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Reapplied because the item count may have changed. For example, if looping was requested
        // and the list grows from 1 to 3 items, looping turns on.
        setLoopEnabled(loopEnabled);
    }

    public int getRealPosition(int position, int realPosition) {
        // In loop mode, this moves to the copy of data index realPosition inside the same block of
        // getDataCount() pages. With 3 items, position 905 (data index 2) and realPosition 0 give
        // 905+0-2=903, and 903%3=0. Without looping, a negative index is clamped to 0.
        return infiniteLoop ? position + realPosition - getDataPosition(position) : (realPosition < 0 ? 0 : realPosition);
    }

    public void refresh(boolean refresh) {
        // The flag is set only for the duration of the notify. getItemPosition then returns
        // POSITION_NONE, so every page is rebuilt, and getView rebinds even when the position is
        // unchanged.
        forceRefresh = refresh;
        super.notifyDataSetChanged();
        forceRefresh = false;
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    public View getView(final int position, ViewGroup container) {
        final int realPosition = getDataPosition(position);
        int type = viewFactory.getViewType(realPosition);
        ConvertCallback3 holder = null;
        // 首先找到相同的一页和type赋用
        for (int i = recycledViews.size() - 1; i >= 0; i--) {
            if (recycledViews.get(i).getViewType() == type
                    && recycledViews.get(i).getPosition() == position) {
                holder = recycledViews.get(i);
                recycledViews.remove(holder);
                break;
            }
        }
        // 再找到相同type复用
        if (holder == null) {
            for (int i = recycledViews.size() - 1; i >= 0; i--) {
                if (recycledViews.get(i).getViewType() == type) {
                    holder = recycledViews.get(i);
                    recycledViews.remove(recycledViews.get(i));

                    break;
                }
            }
        }

        // 没有取到holder，重新创建holder
        if (holder == null) {
            // This uses viewPager's context, so setViewPager must already have been called.
            holder = viewFactory.createHolder(viewPager.getContext(),
                    container, realPosition,type);
        }

        activeViews.add(holder);
        // The listener is replaced on every reuse so the click reports the data index captured for
        // this page, not the pager position.
        holder.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(realPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 当前数据不为空，且是强制刷新或者当前位置和holder的绑定位置不同时进行绑定
        if (items != null && !items.isEmpty()
                && (forceRefresh || position != holder.getPosition())) {
            viewFactory.bindHolder(container.getContext(), holder, realPosition,
                    items.get(realPosition));
        }
        // The stored position lets destroyItem find this holder and lets a later exact-match reuse
        // skip rebinding.
        holder.setPosition(position);
        return holder.getView();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);

        ConvertCallback3 holder = null;
        // 查找ViewHolder
        for (int i = activeViews.size() - 1; i >= 0; i--) {
            // The first holder found from the tail with this pager position is recycled. If none
            // matches, the view is only removed from the container.
            if (activeViews.get(i).getPosition() == position) {
                holder = activeViews.get(i);
                activeViews.remove(holder);
                break;
            }
        }

        if (holder != null) {
            recycledViews.add(holder);
        }
    }

    public int recenterPosition(int viewPagerCurrentPosition) {
        // In loop mode, drifting past 400 copies or below 200 jumps to the middle copy at the same
        // data index. With 3 items, position 1250 is greater than 1200, and 1250%3=2, so the
        // result is 902.
        return infiniteLoop && (viewPagerCurrentPosition > getDataCount() * 400 ||
                viewPagerCurrentPosition < getDataCount() * 200)
                ? toInfinitePosition(getDataPosition(viewPagerCurrentPosition))
                : viewPagerCurrentPosition;
    }

    public int toInfinitePosition(int position) {
        // Starts at copy 300 of 600, which leaves about 300 copies to scroll in each direction.
        return infiniteLoop ? getDataCount() * 300 + position : position;
    }

    public int getDataPosition(int position) {
        int realCount = getDataCount();
        // Returns 0 for an empty list instead of dividing by zero.
        return realCount == 0 ? 0 : position % realCount;
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public void addObserver(DataSetObserver observer) {
        dataObservable.registerObserver(observer);
    }


    @Override
    public int getCount() {
        return infiniteLoop ? getDataCount() * 600 : getDataCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return forceRefresh ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = getView(position, container);
        container.addView(view);
        return view;
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }
}
