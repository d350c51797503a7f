/*
 * Base for fragments that show one non-paged list in a SwipeRefreshLayout. initView builds the
 * view model (the section) and its adapter and connects the swipe gesture to onRefresh. loadData
 * disposes any earlier request, so only the newest result lands in the view model. An empty result
 * raises EmptyException. Every reported state stops the spinner and reaches onLoadFinished. The
 * first load comes from onFirstShow, or from every visibility change when auto load is on.
 */
package com.solnero.common.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.common.data.Data;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.adapter.Section;
import com.telrolin.frame.exception.AppException;
import com.telrolin.frame.exception.EmptyException;

import rxutil.SchedulerUtils;
import app.net.subscriber.DataSubscriber;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class CommonRefreshFragment<T, VM extends Section<T>> extends CommonFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    protected VM viewModel;

    protected RecyclerViewAdapter adapter;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout refreshLayout;

    /**
     * The in-flight request. Each new load and onDestroyView dispose it, so a stale response never
     * reaches the view model.
     */
    private Disposable requestDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_refresh;
    }

    /**
     * When true the list reloads every time the fragment becomes visible, and onFirstShow skips
     * its own load so the first showing loads once.
     */
    protected boolean isAutoLoadEnabled() {
        return false;
    }

    /**
     * When true, results are dropped before reaching the view model, and onDataLoaded is not
     * called.
     */
    protected boolean isRequestIgnored() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected abstract VM createViewModel();

    protected abstract Flowable<Data<List<T>>> fetchData();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    protected RecyclerViewAdapter createAdapter(VM viewModel) {
        return new RecyclerViewAdapter(viewModel);
    }

    protected void onDataLoaded(List<T> data) { }

    protected void onLoadFinished(int state, String msg) { }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView textView = (TextView) findViewById(com.dalrivio.publik.R.id.tv_title);

        viewModel = createViewModel();
        adapter = createAdapter(viewModel);

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(isRefreshEnabled());
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (isAutoLoadEnabled() && visible) {
            onRefresh();
        }
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        if (!isAutoLoadEnabled()) {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed here so the request's callbacks cannot touch the refresh layout after the views
        // are gone.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * Shows the spinner first, because a programmatic refresh does not show it the way a swipe
     * does.
     */
    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadData();
    }

    private void loadData() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        requestDisposable = fetchData().compose(SchedulerUtils.applySchedulers()).subscribeWith(new DataSubscriber<List<T>>() {

            @Override
            public void handleData(List<T> data) throws AppException {
                // Ignored results return before setData, so the list keeps its current items.
                if (isRequestIgnored()) {
                    return;
                }

                viewModel.setData(data);

                // The empty check reads the view model after setData, so an empty list is reported
                // as EmptyException instead of reaching onDataLoaded.
                if (viewModel.size() == 0) {
                    throw new EmptyException();
                }
                onDataLoaded(data);
            }

            @Override
            public void showLoading() {
                super.showLoading();
                // The full-page loading view is shown only while the list is empty; a refresh over
                // existing items keeps them on screen.
                if (viewModel.size() == 0) {
                    CommonRefreshFragment.this.showLoading();
                }
            }

            @Override
            public void showState(int state, String error) {
                super.showState(state, error);

                // Every state reported here stops the swipe spinner and is passed on to
                // onLoadFinished.
                CommonRefreshFragment.this.handleStateCode(state, error);

                refreshLayout.setRefreshing(false);

                onLoadFinished(state, error);
            }
        });
    }

}
