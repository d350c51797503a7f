/*
 * Shows a web page in a WebView, with the title and URL taken from the "web_title" and "web_url"
 * arguments. Page callbacks switch between the loading, content and error views; loadFailed keeps
 * an error on screen after the failed page finishes. Links load inside this same WebView, and each
 * loaded URL is also passed to the SensorsData JS hook. File inputs start an ACTION_GET_CONTENT
 * picker with request code 1. onActivityResult delivers the result to the stored callback and then
 * clears both callbacks.
 */
package com.solnero.common.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.solnero.androidvideochanger.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.telrolin.frame.widget.title.TitleItem;

import route.Route;

@Route(path = "/fragment/web", extras = 100)
public class CommonWebFragment extends CommonFragment {

    private String url;
    private String webTitle;

    /**
     * Picks which callback gets the result. onShowFileChooser sets it to false, which selects the
     * multi-URI callback.
     */
    private boolean isSingleFileMode;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;

    private WebView webView;
    /**
     * Set by onReceivedError and cleared at every page start, so the finish of a failed load keeps
     * its error view.
     */
    private boolean loadFailed;

    /**
     * Any MIME type and only openable content; request code 1 is what onActivityResult checks.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onReadArguments(@NonNull Bundle bundle) {
        super.onReadArguments(bundle);
        webTitle = bundle.getString("web_title");
        url = bundle.getString("web_url");
    }

    @Override
    protected TitleItem createTitleConfig() {
        // The back drawable is passed as the item's level and the text is the raw webTitle, which
        // may be null.
        return TitleItem.newBuilder()
                .withLevel(R.drawable.app_icon_back)
                .withText(webTitle).build();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        webView = (WebView) findViewById(R.id.web);
        WebSettings settings = webView.getSettings();


        // Web content gets no file access, a fixed 100% text size, no zoom and no extra windows.
        // JavaScript and DOM storage are on, and media may autoplay without a user gesture.
        settings.setAllowFileAccess(false);
        settings.setTextZoom(100);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Mixed content mode only exists from API 21 on, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathsCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                isSingleFileMode = false;
                CommonWebFragment.this.filePathsCallback = filePathsCallback;
                CommonWebFragment.this.openFileChooser();
                // Returning true tells the WebView the chooser is handled; the callback stays
                // stored until onActivityResult answers it.
                return true;
            }
        });
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finish that follows onReceivedError leaves the error view up; the next
                // onPageStarted clears the flag.
                if (!loadFailed) {
                    showContent();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError(errorCode, description);
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                // Shows the invalid-certificate message. Both buttons call cancel on the handler,
                // so the page does not load past the certificate error.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("ok", (dialog, which) -> {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
                builder.setNegativeButton("cancel", (dialog, which) -> {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
                builder.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this WebView, and returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                JSHookAop.loadUrl(view, url);
                return true;
            }
        });

        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With data and request code 1, the picked URI goes to the stored callback. The multi-file
        // callback gets it wrapped in a one-element array, or null when no URI came back.
        if (data != null && requestCode == 1) {
            Uri uri = data.getData();

            Uri[] uris = uri == null ? null : new Uri[]{uri};
            if (isSingleFileMode) {
                if (filePathCallback != null) filePathCallback.onReceiveValue(uri);
            } else {
                if (filePathsCallback != null) filePathsCallback.onReceiveValue(uris);
            }
        } else {
            // Cancelled picks and results for any other request code send null, so the page's
            // pending chooser is not left waiting.
            if (isSingleFileMode) {
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
            } else {
                if (filePathsCallback != null) filePathsCallback.onReceiveValue(null);
            }
        }

        // Both callbacks are cleared after every result, so each chooser request is answered at
        // most once.
        filePathCallback = null;
        filePathsCallback = null;
    }

    @Override
    protected boolean onBackPressed() {
        // Back walks the WebView history first; only with no page to go back to does the
        // fragment's own back handling run.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the fragment.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_web;
    }

    @Override
    protected String getTitle() {
        // Falls back to "web页面" when no title was passed. The title bar itself uses webTitle
        // directly.
        return TextUtils.isEmpty(webTitle) ? "web页面" : webTitle;
    }
}
