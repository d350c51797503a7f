/*
 * Base page for the app's fragments on top of BaseFragment. onCreate fetches the ApiService and
 * caches the title. initView styles the title area and, in immersive mode, pads for the status
 * bar. The title bar gets a transparent background with black, bold 20sp text. Visibility changes
 * drive one lazy first load plus a callback on every showing. Clicks go through the final onClick,
 * which filters them with ClickGuard before calling onViewClick, and every click is tracked with
 * SensorsData.
 */
package com.solnero.common.base;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;
import com.solnero.common.retrofit.ApiClient;
import com.solnero.common.retrofit.ApiService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.base.BaseFragment;
import com.telrolin.frame.base.EvaFragmentListener;
import com.telrolin.frame.widget.title.CstTopBar;
import com.telrolin.frame.widget.title.TitleItem;

import app.toast.ClickGuard;
import app.toast.StatusBarUtils;

public abstract class CommonFragment extends BaseFragment implements View.OnClickListener {

    private String title;

    /**
     * Taken from ApiClient in onCreate, so it is only available from onCreate onward.
     */
    protected ApiService apiClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ApiClient.getApiService();
        // The title is read once here; later changes to what getTitle returns are not picked up.
        title = getTitle();
    }

    /**
     * 标题
     */
    protected String getTitle() {
        return getPageTitle();
    }
    
    protected String getPageTitle(){
        return null;
    }

    /**
     * Subclasses return false to skip the status-bar padding and colour in initView.
     */
    protected boolean isImmersiveEnabled() {
        return true;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The back icon, title background and status-bar handling only apply when the superclass
     * created the matching title views; each one is null-checked.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (titleConfig != null) {
            if (isBackEnabled()) titleConfig.setLeftIcon(R.drawable.app_icon_back);
        }

        if (titleContainer != null) {
            titleContainer.setBackgroundColor(getBackgroundColor());
        }

        if (isImmersiveEnabled() && titleConfig != null) {
            // Pads the page by the status bar height so the content starts below the status bar.
            setStatusBarPadding(StatusBarUtils.statusBarHeight);
            setStatusBarColor(getBackgroundColor());
        }
    }
    
    public void setStatusBarColor(int color){
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        TextUtils.isEmpty(title);
        // The first time the page is shown, onLazyLoad runs once; onVisible runs on every showing.
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
            }
            onVisible();
        }
    }

    /**
     * Per-instance flag that is never reset, so onLazyLoad runs at most once for each fragment
     * object.
     */
    private boolean lazyLoaded;

    protected void onLazyLoad() {
    }

    protected void onVisible() {
    }

    @Override
    protected void onTitleBarCreated(CstTopBar titleBar) {
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setLineVisible(false);
        titleBar.getRightImageTextView().getTextView().setTextColor(Color.BLACK);
        titleBar.getMidlleView().getTextView().setTextColor(Color.BLACK);
        titleBar.getMidlleView().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleBar.getMidlleView().getTextView().setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * With no page title the superclass config is kept; otherwise a title item carries the page
     * title as its text.
     */
    @Override
    protected TitleItem createTitleConfig() {
        if (getPageTitle() == null) {
            return super.createTitleConfig();
        } else {
            return TitleItem.newBuilder().withText(getPageTitle()).build();
        }
    }

    @Override
    protected EvaFragmentListener createLifecycleListener() {
        return new DefaultCommonPage();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (ClickGuard.isValidClick()) onViewClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onViewClick(View view) {

    }

}
