/*
 * Holds the current and last page numbers, which the caller updates through setPage after each
 * load. Once attached to a RecyclerView, the scroll listener reports on every scroll whether the
 * final item is shown. It asks for the next page when the end is reached. A new request goes out
 * only after onRequstCompleted.
 */
package com.pelvovik.utils.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelvovik.adapter.BasePageAdapter;

/**
 * Page bookkeeping of a BasePageAdapter: while its list is scrolled to the last item and a later
 * page exists, asks the callback for the next page (one request at a time, until
 * onRequstCompleted), and tells whether the last item of the last page is reached.
 */
public class PageDataHandler {
    private final BasePageAdapter<?> mAdapter;
    private final Callback mCallback;
    /**
     * Pages start at 1 of 1, so until setPage is called nothing is requested and the footer shows
     * LOADING_END.
     */
    private int mCurrentPage = 1;
    private int mLastPage = 1;
    /**
     * Set when a page is asked for and cleared only by onRequstCompleted; a request that never
     * completes blocks all later ones.
     */
    private boolean mRequesting;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisible = findLastVisible(recyclerView.getLayoutManager());
            if (lastVisible < 0) {
                return;
            }
            // Compares with the adapter's data count; e.g. 20 loaded items and last visible
            // position 19 give atEnd. With no data (count 0) any visible position counts as the
            // end.
            boolean atEnd = lastVisible >= mAdapter.getDataCount() - 1;
            mCallback.isLastItem(atEnd && mCurrentPage >= mLastPage);
            // The current page is not advanced here: at page 2 of 5 this asks for 3, and unless
            // setPage records 3, the next end scroll after onRequstCompleted asks for 3 again.
            if (atEnd && !mRequesting && mCurrentPage < mLastPage) {
                mRequesting = true;
                mCallback.queryData(mCurrentPage + 1);
            }
        }
    };

    public PageDataHandler(BasePageAdapter<?> adapter, Callback callback) {
        mAdapter = adapter;
        mCallback = callback;
    }

    public void setPage(int currentPage, int lastPage) {
        mCurrentPage = currentPage;
        mLastPage = lastPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getLastPage() {
        return mLastPage;
    }

    /**
     * The footer state for the pages loaded so far.
     */
    public BasePageAdapter.FootLoading getLoading() {
        return mCurrentPage < mLastPage ? BasePageAdapter.FootLoading.LOADING : BasePageAdapter.FootLoading.LOADING_END;
    }

    public void onRequstCompleted() {
        mRequesting = false;
    }

    public void addOnScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    public void removeOnScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
        }
    }

    private static int findLastVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Staggered grids give one last position per span; the largest is used. Other layout
            // managers give -1, so the listener does nothing.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    public interface Callback {
        void isLastItem(boolean isLast);

        void queryData(int page);
    }
}
