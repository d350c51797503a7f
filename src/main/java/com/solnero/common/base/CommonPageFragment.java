/*
 * Paged list base for endpoints that return 20 items per page. Keys are page numbers as strings:
 * "1" to start, then the next number from an internal counter that onRefresh resets to 1.
 * Subclasses supply fetchPage2 for one page, and the adapter combines the section with the footer
 * adapter. hasMorePages decides from the list size and the server's total page count whether to
 * keep loading.
 */
package com.solnero.common.base;

import app.adapter.FooterAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.common.data.ListData;
import com.solnero.common.data.PageData2;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.adapter.Section;

import io.reactivex.Flowable;

public abstract class CommonPageFragment<T, V extends Section<T>> extends RefreshLoadMoreFragment<T, ListData<T>, V> {

    /**
     * Last page number handed out as a key; getNextKey advances it and onRefresh sets it back to
     * 1.
     */
    private int pageIndex = 1;

    @Override
    protected String getInitialKey() {
        return "1";
    }

    @Override
    protected boolean hasItems() {
        // More than one adapter item is needed, so an adapter with exactly one item counts as
        // having no items.
        return adapter!=null && adapter.getItemCount()>1;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected String getNextKey(@NonNull ListData<T> data) {
        // Pre-increments, so with pageIndex at 1 this returns "2" and leaves pageIndex at 2.
        return String.valueOf(++pageIndex);
    }

    @Override
    protected boolean hasMorePages(@NonNull ListData<T> data, String key) {
        // A missing list or fewer than 20 items marks the last page; for example, 13 items ends
        // paging whatever the total is.
        if (data.getList() == null || data.getList().size() < 20)
            return false;

        // When the server sends a total, pageIndex is compared with it; for example, pageIndex 3
        // with totalPage 3 keeps paging and 4 stops. Without a total, only a list of exactly 20
        // keeps paging, so 25 items stops.
        if (data.getTotalPage() > 0)
            return pageIndex <= data.getTotalPage();
        else
            return data.getList() != null && data.getList().size() == 20;
    }

    protected abstract Flowable<PageData2<T>> fetchPage2(String key);

    @Override
    protected Flowable<PageData2<T>> fetchPage(String key) {
        return fetchPage2(key);
    }

    @Override
    protected RecyclerViewAdapter createRecyclerAdapter(V section, FooterAdapter footerAdapter) {
        return new RecyclerViewAdapter(section, footerAdapter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The counter is reset after the superclass refresh starts; the next getNextKey then
        // returns "2".
        pageIndex = 1;
    }

}
