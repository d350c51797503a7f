/*
 * Drives a paged list with pull-to-refresh and footer load-more. onRefresh resets requestKey to
 * getInitialKey and requests the first page, while the footer's load-more callback requests with
 * the key stored from the previous page. requestData subscribes to the subclass's fetchPage on the
 * IO scheduler and delivers results on the main thread to PageObserver. PageObserver replaces the
 * list when the key equals the initial key and appends otherwise, then advances requestKey through
 * getNextKey and sets the footer from hasMorePages. The loading flag, set in showLoading and
 * cleared at the end of showState, makes onRefresh ignore calls during a request, and initView
 * must run before any request because it builds refreshLayout, stateController and the adapters.
 */
package com.solnero.common.base;

import app.adapter.FooterAdapter;
import app.adapter.LoadMoreListener;
import app.net.subscriber.DataSubscriber;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import schedulers.IoSchedulerHolder;
import mainthread.MainScheduler;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.common.data.ListData;
import com.solnero.common.data.PageData;
import com.solnero.common.view.XjLodingHeaderView;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.adapter.Section;
import com.telrolin.frame.adapter.TestItemDecoration;
import com.telrolin.frame.exception.AppException;
import com.telrolin.frame.exception.EmptyException;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class RefreshLoadMoreFragment<T, K extends ListData<T>, M extends Section<T>> extends
        CommonFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    /**
     * Section that holds the items; resetAdapter replaces it but carries its items over.
     */
    protected M listAdapter;
    protected PtrFrameLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * Latest request subscription; each requestData overwrites it, and onDetach disposes it.
     */
    private Disposable disposable;
    protected RecyclerViewAdapter adapter;
    /**
     * Footer adapter that reports load-more to this fragment; PageObserver sets its footer state
     * and auto-load flag.
     */
    FooterAdapter stateController;
    /**
     * Key passed to fetchPage; onRefresh sets it to the initial key, and handleData advances it
     * with getNextKey, so comparing it with the initial key tells a first-page request from a
     * later one.
     */
    private String requestKey;

    /**
     * True from PageObserver.showLoading until the end of showState; onRefresh returns early while
     * it is set.
     */
    private boolean loading;

    private void requestData() {
        updateRefreshState();
        Flowable<? extends PageData<T, K>> single = fetchPage(requestKey);
        // A null Flowable becomes an error Flowable, so the request still runs through
        // PageObserver instead of leaving nothing subscribed.
        if (single == null) {
            single = Flowable.error(new RuntimeException("沒有實現該接口"));
        }
        // Work runs on the IO scheduler and results are observed on the main scheduler, so
        // PageObserver can update views directly.
        disposable = single.
                subscribeOn(IoSchedulerHolder.get()).
                observeOn(MainScheduler.get()).
                subscribeWith(new PageObserver());
    }

    private void updateRefreshState() {
        // A first-page request keeps pull-to-refresh enabled and turns footer auto-load off; a
        // later page does the reverse. showState re-enables both once the request ends.
        if (isSameRequestKey()) {
            refreshLayout.setEnabled(true);
            stateController.setAutoLoadEnabled(false);
        } else {
            stateController.setAutoLoadEnabled(true);
            refreshLayout.setEnabled(false);
        }
    }

    private void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        // With the default false, the first showing starts a first-page load; a subclass returning
        // true loads on each onVisibilityChanged(true) instead.
        if (!isReloadOnEveryShow()) {
            onRefresh();
        }
    }

    protected boolean isReloadOnEveryShow() {
        return false;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        onRefresh();
    }

    /**
     * Counts the combined RecyclerViewAdapter, not listAdapter, so anything createRecyclerAdapter
     * adds besides the list items also counts.
     */
    protected boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    protected boolean isSameRequestKey() {
        // True when the pending or last-received key equals getInitialKey; this decides replace
        // versus append and which controls updateRefreshState enables.
        return TextUtils.equals(requestKey, getInitialKey());
    }


    /**
     * Returns the page for pageToken; a null return is turned into an error by requestData.
     */
    protected abstract Flowable<? extends PageData<T, K>> fetchPage(String pageToken);

    /**
     * 初始请求key
     */
    protected String getInitialKey() {
        return "";
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Subclasses override this together with hasMorePages to page; handleData stores the result as
     * the next requestKey.
     */
    protected String getNextKey(@NonNull K data) {
        return "";
    }

    protected abstract M createListAdapter();

    protected boolean hasMorePages(@NonNull K data, String pageToken) {
        return false;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // Reads adapter, so it must run after adapter is assigned, as resetAdapter does.
        return new TestItemDecoration(adapter.getDataManager(), stateView);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Created before resetAdapter because createRecyclerAdapter receives stateController.
        stateController = new FooterAdapter();
        stateController.setLoadMoreListener(this);
        resetAdapter();
        XjLodingHeaderView headerView = new XjLodingHeaderView(activity);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.addPtrUIHandler(headerView);
        // The pull gesture goes through onRefresh, so it obeys the loading guard and resets the
        // key.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                RefreshLoadMoreFragment.this.onRefresh();
            }
        });
        // Pull-to-refresh starts out enabled only when isRefreshEnabled allows it.
        refreshLayout.setEnabled(isRefreshEnabled());
    }

    @Override
    public void onLoadMore() {
        // Requests with the stored requestKey without resetting it, so the next page follows the
        // last one received.
        requestData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disposeRequest();
    }

    @Override
    public void onRefresh() {
        // Ignores the call while a request is active, so repeated pulls or retries do not start
        // parallel requests.
        if (loading) {
            return;
        }
        requestKey = getInitialKey();
        requestData();
    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }


    abstract protected RecyclerViewAdapter createRecyclerAdapter(M listAdapter, FooterAdapter
            stateController);

    public void resetAdapter() {
        // Items are taken from the old listAdapter before it is replaced and are set again after
        // the new adapter is attached, so rebuilding keeps the shown data.
        List<T> items = null;
        if (listAdapter != null) {
            items = listAdapter.getItems();
        }
        listAdapter = createListAdapter();
        adapter = createRecyclerAdapter(listAdapter, stateController);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        final RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            // The decoration is inserted at index 0, ahead of any decorations already on the
            // RecyclerView.
            recyclerView.addItemDecoration(itemDecoration, 0);
        }
        if (items != null) {
            listAdapter.setData(items);
        }
    }

    class PageObserver extends DataSubscriber<K> {

        @Override
        public void handleData(K pageData) throws AppException {
            // Runs before the empty check, so subclasses also see pages that carry no items.
            onDataReceived(pageData);
            List<T> list = pageData.getList();
            // A null or empty list is reported as EmptyException and is not applied, which leaves
            // the current items unchanged.
            if (list == null || list.isEmpty()) {
                throw new EmptyException();
            }
            // For example, a refresh whose key equals the initial key replaces the items, and a
            // later load-more with the stored next key appends them.
            if (isSameRequestKey()) {
                listAdapter.setData(list);
            } else {
                listAdapter.addAll(list);
            }
            // requestKey is advanced before hasMorePages, which receives the new key; footer state
            // 5 is set when it returns true and 2 otherwise.
            requestKey = getNextKey(pageData);
            if (hasMorePages(pageData, requestKey)) {
                stateController.setFooterState(5);
            } else {
                stateController.setFooterState(2);
            }
        }


        @Override
        public void showLoading() {
            super.showLoading();
            loading = true;
            // The full-page loading state appears only when the list is empty; otherwise the
            // current rows stay visible.
            if (listAdapter.size() == 0) {
                RefreshLoadMoreFragment.this.showLoading();
            }
            onRequestStarted();
        }

        @Override
        public void showState(int state, String msg) {
            super.showState(state, msg);
            // Clears the list when it has items and requestKey equals the initial key; after a
            // successful handleData, requestKey already holds the next key when this check runs.
            if (listAdapter.size() > 0 && isSameRequestKey()) {
                listAdapter.clear();
            }
            if (!hasItems()) {
                RefreshLoadMoreFragment.this.showEmpty();
            } else {
                RefreshLoadMoreFragment.this.showContent();
            }
            // Ends the pull animation and re-enables pull-to-refresh, undoing updateRefreshState,
            // but only when isRefreshEnabled allows it.
            refreshLayout.refreshComplete();
            if (isRefreshEnabled()) {
                refreshLayout.setEnabled(true);
            }
            // The footer changes only while it is loading: CODE_EMPTY sets state 2, state 10000
            // sets 5, and any other state sets 3.
            if (stateController.isLoading()) {
                if (state == AppException.CODE_EMPTY) {
                    stateController.setFooterState(2);
                } else {
                    if (state == 10000) {
                        stateController.setFooterState(5);
                    } else {
                        stateController.setFooterState(3);
                    }
                }
            }
            stateController.setAutoLoadEnabled(true);
            // loading is cleared only after onLoadFinished, so an onRefresh called from inside
            // that hook returns early.
            onLoadFinished(state, msg);
            loading = false;
        }
    }

    protected void onLoadFinished(int state, String msg) {

    }

    /**
     * 收到的的每页数据
     */
    protected void onDataReceived(K data) {

    }

    protected void onRequestStarted() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_refresh_loadmore;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Subclasses that reload on every show load on each visible change instead of only the
        // first showing.
        if (isReloadOnEveryShow() && visible) {
            onRefresh();
        }
    }
}
