/*
 * Adds an optional standard title bar, status-bar padding and default loading, empty and error
 * views to the base fragment. getTitleLayoutId asks createTitleConfig for a TitleItem: a non-null
 * one selects the common title layout and setupTitleBar binds it to a CstTopBar, while null falls
 * back to getDefaultTitleLayoutId. handleStateCode maps a status onto content, empty or error, and
 * error views retry through onRetry.
 */
package com.telrolin.frame.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;

import app.ui.callback.ViewLifecycleListener;

import com.telrolin.frame.exception.AppException;
import com.telrolin.frame.widget.stateview.SimpleLoadingView;
import com.telrolin.frame.widget.title.CstTopBar;
import com.telrolin.frame.widget.title.TitleBar;
import com.telrolin.frame.widget.title.TitleItem;

import app.common.DrawableResources;
import com.solnero.androidvideochanger.R;
import app.common.StringResources;

import state.LoadingController;
import state.ViewFactory;

public abstract class BaseFragment extends EvaFragment implements ViewLifecycleListener, DsrErrView.OnRetryListener, TitleBar.TitleStyle {
    /**
     * Refilled on every getTitleLayoutId call; setupTitleBar reads the latest value.
     */
    protected TitleItem titleConfig;
    @ColorInt
    protected int backgroundColor = Color.WHITE;
    private boolean firstShow = true;

    @ColorInt
    protected int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The cast is unchecked, so an override must return a View that also implements
     * LoadingController.
     */
    protected <T extends View & LoadingController> T createLoadingView() {
        return (T) new SimpleLoadingView(activity);
    }

    private CstTopBar topBar;

    @Override
    protected final void setupTitleBar(View titleView) {
        // titleView is the title container the common layout was just inflated into, so the lookup
        // finds the top bar inside it.
        if (titleConfig != null) {
            titleConfig.setStyle(this);
            topBar = titleView.findViewById(R.id.cst_topbar);
            topBar.setTitlConfig(titleConfig);
            onTitleBarCreated(topBar);
        } else {
            initWithoutTitleBar(titleView);
        }
    }

    protected void initWithoutTitleBar(View titleView) {

    }

    protected void onTitleBarCreated(CstTopBar topBar) {

    }

    protected TitleItem createTitleConfig() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected final int getTitleLayoutId() {
        // createTitleConfig runs on every call, and inflateRootView calls this twice per
        // inflation, so it should return an equivalent config each time.
        titleConfig = createTitleConfig();
        if (titleConfig != null) {
            return R.layout.common_title_view;
        } else {
            // If this returns 0, no title layout is inflated and setupTitleBar is not called at
            // all, so initWithoutTitleBar does not run either.
            return getDefaultTitleLayoutId();
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onViewAttached(View rootView) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDismiss() {

    }

    protected void setStatusBarPadding(int statusBarHeight) {
        // Does nothing before inflation; otherwise pushes title content below the status bar and
        // paints that strip with the page colour.
        if (titleContainer != null) {
            titleContainer.setBackgroundColor(getBackgroundColor());
            titleContainer.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * 根据状态码显示内容、空页面或错误页
     */
    public void handleStateCode(int status, String message) {
        // Example: 1002 shows content, 10000 the empty view, and 500 goes to showError(500,
        // message), which hands both values to the state view.
        switch (status) {
            case 1000:
            case 1002:
                showContent();
                break;
            case 10000:
                showEmpty();
                break;
            default:
                showError(status, message);
                break;
        }
    }

    @Override
    public void onRetry() {

    }

    protected View createEmptyView() {
        return new DsrEmptyView(activity);
    }

    @Override
    protected final ViewFactory createStateViewCreator() {
        return new ViewFactory() {

            @Override
            public <T extends View & LoadingController> T createLoadingView() {
                return BaseFragment.this.createLoadingView();
            }

            @Override
            public View createEmptyView() {
                return BaseFragment.this.createEmptyView();
            }

            @Override
            public View createErrorView(int errorCode, String message) {
                return BaseFragment.this.createErrorView(errorCode, message);
            }
        };
    }

    /**
     * default error view
     */
    protected View createErrorView(int errorCode, String message) {
        // Network errors get the no-wifi icon and text; others keep the constructor's error icon
        // and show the message, hiding the text when it is null or empty.
        if (errorCode == AppException.CODE_NETWORK) {
            return new DsrErrView(activity).setRetryListener(this).setActionIcon(DrawableResources.icon_no_wifi)
                    .setActionText(StringResources.no_net);

        } else {
            return new DsrErrView(activity).setRetryListener(this).setActionTextOrHide(message);
        }
    }


    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Runs after super, so the listener hears onShow first; since visibility starts false, the
        // first change is always to visible.
        if (firstShow) {
            firstShow = false;
            onFirstShow();
        }
    }

    protected void onFirstShow() {

    }

    protected int getDefaultTitleLayoutId() {
        return 0;
    }

    protected void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
