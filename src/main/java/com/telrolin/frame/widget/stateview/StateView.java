/*
 * A FrameLayout that overlays one of three state views (loading, empty or error) on top of
 * children added earlier. Each state view is made on first use through a ViewFactory, added as a
 * full-size child, then shown or hidden with GONE; after any show call, at most one of the three
 * is visible. The loading view also acts as a LoadingController: it is started when loading is
 * shown and stopped when another state is shown or reset runs.
 */
package com.telrolin.frame.widget.stateview;

import state.LoadingController;
import state.ViewFactory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StateView extends FrameLayout {

    public StateView(@NonNull Context context) {
        super(context);
        initFactory();
    }

    private ViewFactory viewFactory;

    private void initFactory() {
        // Default factory used until setViewFactory replaces it; it builds the Simple views.
        viewFactory = new ViewFactory() {
            @Override
            public View createErrorView(int code, String msg) {
                return new SimpleErrorView(getContext());
            }

            @Override
            public <T extends View & LoadingController> T createLoadingView() {
                return (T) new SimpleLoadingView(getContext());
            }

            @Override
            public View createEmptyView() {
                return new SimpleEmptyView(getContext());
            }
        };
    }

    /**
     * Ignores null, so the show methods can pass state views that do not exist yet.
     */
    private void setViewVisible(View v, boolean visible) {
        if (v == null)
            return;
        if (visible) {
            if (v.getVisibility() != VISIBLE) {
                v.setVisibility(VISIBLE);
            }
        } else {
            if (v.getVisibility() != GONE)
                v.setVisibility(GONE);
        }
    }

    /**
     * The loading view is only hidden and kept for reuse, while the empty and error views are
     * removed and nulled, so the next showEmpty or showError asks the factory again.
     */
    public void reset() {
        if (loader != null)
            loader.stop();
        setViewVisible(loadingView, false);
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = viewFactory.createLoadingView();
            // The same object as loadingView, typed as LoadingController; the factory's generic
            // bound requires the view to implement it.
            loader = (LoadingController) loadingView;
            addView(loadingView);
        }
        setViewVisible(loadingView, true);
        setViewVisible(emptyView, false);
        setViewVisible(errorView, false);
        if (loader != null)
            loader.start();
        // The error view is dropped after hiding, so a later showError builds a new one with that
        // call's code and message.
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
    }

    public void showEmpty() {
        if (loader != null)
            loader.stop();

        // Made once and reused; reset is the only place that discards it.
        if (emptyView == null) {
            emptyView = viewFactory.createEmptyView();
            addView(emptyView);
        }

        setViewVisible(loadingView, false);
        setViewVisible(emptyView, true);
        setViewVisible(errorView, false);
    }

    private View errorView;
    private View emptyView;
    private View loadingView;
    private LoadingController loader;

    /**
     * A null factory is ignored and the current one stays. Otherwise the supplied factory is
     * wrapped so each null it returns falls back to the matching Simple view. For example, a
     * factory returning null from createEmptyView still yields a SimpleEmptyView.
     */
    public void setViewFactory(final ViewFactory factory) {
        if (factory == null)
            return;
        this.viewFactory = new ViewFactory() {
            @Override
            public View createErrorView(int code, String msg) {
                View view = factory.createErrorView(code, msg);
                return view == null ? new SimpleErrorView(getContext()) : view;
            }

            @Override
            public <T extends View & LoadingController> T createLoadingView() {
                View view = factory.createLoadingView();
                return view == null ? (T) new SimpleLoadingView(getContext()) : (T) view;
            }

            @Override
            public View createEmptyView() {
                View view = factory.createEmptyView();
                return view == null ? new SimpleEmptyView(getContext()) : view;
            }
        };
    }

    public void showError(int code, String errorMsg) {
        if (loader != null)
            loader.stop();

        // code and errorMsg reach the factory only when no error view exists; a second showError
        // with no showLoading or reset in between keeps the first view and its message.
        if (errorView == null) {
            errorView = viewFactory.createErrorView(code, errorMsg);
            addView(errorView);
        }

        setViewVisible(loadingView, false);
        setViewVisible(emptyView, false);
        setViewVisible(errorView, true);
    }

    /**
     * addView calls without layout params use these, so each state view fills the StateView.
     */
    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFactory();
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFactory();
    }
}
