/*
 * Account cancellation page that loads an H5 page from AppConfig.H5PageUrl into a WebView and lets
 * that page call back into the app. The WebViewClient drives the base class's loading, content and
 * error states. The loadFailed flag keeps a page that reported an error from being shown as
 * content when it finishes. The page calls fdUserAccountLoginOut through the JavaScript bridge
 * named "android"; that call is posted to the handler's thread, calls RouteNavigator.openQiyu and
 * then leaves this page. Back presses step through the WebView history before leaving the
 * fragment.
 */
package com.solnero.androidvideochanger.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentLoginoutBinding;
import com.solnero.common.base.CommonDbFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.common.AppConfig;

import app.ralletia.RouteNavigator;

import route.Route;

import app.toast.NetworkUtils;

@Route(path = "/fragment/logoutZhuxiao")
public class LoginoutFragment extends CommonDbFragment<FragmentLoginoutBinding> {


    /**
     * Bound to the looper of the thread that creates the fragment; it moves JavaScript bridge
     * calls, which WebView delivers on a background thread, onto that thread.
     */
    private Handler handler = new Handler();
    /**
     * Cleared when each page starts and set by onReceivedError; onPageFinished reads it because
     * WebView still reports a finish after a failed load.
     */
    private boolean loadFailed;

    @Override
    protected String getPageTitle() {
        return "账号注销";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loginout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        WebSettings webSettings = binding.webView.getSettings();

        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);

        // 开启 DOM 存储功能
        webSettings.setDomStorageEnabled(true);
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same WebView and returning true keeps link navigation
                // inside the page; the same URL is then passed to JSHookAop.loadUrl.
                view.loadUrl(url);
                JSHookAop.loadUrl(view, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Content is shown only if the network is available and no error arrived since
                // onPageStarted; otherwise the error state is shown with code 1001 and an empty
                // description.
                if (NetworkUtils.isNetworkAvailable() && !loadFailed) {
                    showContent();
                } else {
                    showError(1001, "");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError(errorCode, description);
                // Set after showing the error so the onPageFinished that follows keeps the error
                // state instead of replacing it with content.
                loadFailed = true;
            }

            //ssl证书错误时停止加载页面
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Both buttons go through cancelDialog, so the load is cancelled whichever one is
                // chosen; the dialog only informs the user.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("ok", (dialog, which) -> cancelDialog(handler, dialog, which));
                builder.setNegativeButton("cancel", (dialog, which) -> cancelDialog(handler, dialog, which));
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        //设置js交互
        binding.webView.addJavascriptInterface(this, "android");

        String url = AppConfig.H5PageUrl + "/user/account_login_out.html";
        binding.webView.loadUrl(url);
        JSHookAop.loadUrl(binding.webView, url);
    }

    @Override
    protected boolean onBackPressed() {
        // Back first steps through pages visited inside the WebView; only when there is no history
        // does the base class handle it.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * 注销页面通过 JS 调用的回调
     */
    @JavascriptInterface
    public void fdUserAccountLoginOut() {
        // Posting moves the work off the bridge thread, so the navigation in logoutAndExit runs on
        // the handler's thread.
        handler.post(() -> {
            logoutAndExit();
        });
    }

    private void logoutAndExit() {
        clearAccount(activity);
        goBack();
    }

    /**
     * Its only action is calling RouteNavigator.openQiyu with the given context.
     */
    private void clearAccount(Context activity) {
        RouteNavigator.openQiyu(activity);
    }

    @SensorsDataInstrumented
    private static void cancelDialog(SslErrorHandler handler, DialogInterface dialog, int which) {
        // Cancelling the SslErrorHandler stops loading the page whose certificate failed; the
        // button choice is then reported to SensorsDataAutoTrackHelper.
        handler.cancel();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private static void proceedDialog(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
