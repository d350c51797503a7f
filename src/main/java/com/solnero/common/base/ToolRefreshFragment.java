/*
 * Loads a whole list in one request into a Section view model that a RecyclerView displays, and
 * looks up title, avatar and VIP views for subclasses. onRefresh, onRetry and the first showing
 * all call loadData, which disposes any running load before it subscribes to the subclass's
 * fetchData through SchedulerUtils.transformer. On success the data goes into viewModel and is
 * checked for emptiness, and each final state goes to handleStateCode and then to the
 * onLoadFinished hook. initView must run before any load because it creates viewModel and the
 * adapter.
 */
package com.solnero.common.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidvideochanger.R;
import com.solnero.common.data.Data;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.adapter.Section;
import com.telrolin.frame.exception.AppException;
import com.telrolin.frame.exception.EmptyException;

import app.net.subscriber.DataSubscriber;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import rxutil.SchedulerUtils;

public abstract class ToolRefreshFragment<T, VM extends Section<T>> extends
        CommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerViewAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Section holding the loaded items; the adapter wraps it and loadData replaces its data.
     */
    protected VM viewModel;

    /**
     * Looked up in initView for subclasses; this class does not use them otherwise.
     */
    protected TextView titleView;
    protected ImageFilterView customerAvatar;
    protected LottieAnimationView vipIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.tool_fragment_refresh;
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        // With the default false, the first showing loads; a subclass returning true loads on every
        // onVisibilityChanged(true) instead.
        if (!isReloadOnEveryShow()) {
            onRefresh();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadData();
    }

    protected RecyclerViewAdapter createAdapter(VM viewModel) {
        return new RecyclerViewAdapter(viewModel);
    }

    protected boolean isReloadOnEveryShow() {
        return false;
    }

    protected abstract VM createViewModel();

    protected abstract Flowable<Data<List<T>>> fetchData();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The title id comes from another package's R class.
        titleView = (TextView) findViewById(com.dalrivio.publik.R.id.tv_title);
        customerAvatar = (ImageFilterView) findViewById(R.id.ifv_customer);
        vipIcon = (LottieAnimationView) findViewById(R.id.iv_vip);
        // The view model is created first because createAdapter wraps it.
        viewModel = createViewModel();
        adapter = createAdapter(viewModel);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Current load; it is disposed when a new load starts and in onDestroyView.
     */
    private Disposable loadDisposable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    private void loadData() {
        // Disposing the previous load first means only the latest response reaches viewModel.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = fetchData().compose(SchedulerUtils.transformer()).subscribeWith(new DataSubscriber<List<T>>() {
            @Override
            public void handleData(List<T> data) throws AppException {
                // Data is set before the empty check, so an empty result still replaces the old
                // items before EmptyException is thrown; onDataLoaded runs only when items are
                // present.
                viewModel.setData(data);
                if (viewModel.size() == 0) {
                    throw new EmptyException();
                } else {
                    onDataLoaded(data);
                }
            }

            @Override
            public void showLoading() {
                super.showLoading();
                // The full-page loading state appears only when nothing is shown yet.
                if (viewModel.size() == 0) {
                    ToolRefreshFragment.this.showLoading();
                }
            }

            @Override
            public void showState(int state, String msg) {
                super.showState(state, msg);
                // handleStateCode runs before the onLoadFinished hook, so subclasses see the
                // screen state already applied.
                handleStateCode(state, msg);
                onLoadFinished(state, msg);
            }
        });
    }

    protected void onLoadFinished(int state, String msg) {
    }

    protected void onDataLoaded(List<T> data) {
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // With isReloadOnEveryShow true, every change to visible reloads, and onFirstShow skips
        // its own load.
        if (isReloadOnEveryShow() && visible) {
            onRefresh();
        }
    }
}
