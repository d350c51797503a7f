/*
 * Shows one web page whose URL and title arrive as intent extras from start. initViews reads the
 * extras before configuring the WebView, so the URL is known when initWebSettings loads it. The
 * Chrome client drives the progress bar, and WebPageClient adds bottom padding to each finished
 * page. Back and the close icon step through the WebView's history before leaving, while the
 * toolbar home item finishes at once. Each load on the WebView is paired with the same call on
 * JSHookAop.
 */
package com.bravotra.loginandpaylib.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.databinding.LoginlibActivityWebBinding;
import com.bravotra.loginandpaylib.utils.StatusBarHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class WebActivity extends AppCompatActivity {
    /**
     * Extra keys shared by start and initViews; both must use the same names.
     */
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    private LoginlibActivityWebBinding binding;
    private String url;
    private String title;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // JavaScript and DOM storage are on, while file access, password saving and the cache are
        // off, so every visit fetches the page again.
        binding.webView.getSettings().setAllowFileAccess(false);
        binding.webView.getSettings().setBlockNetworkImage(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setSavePassword(false);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);   //不使用缓存
        // Blocks http subresources inside https pages.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // An empty HTML document is loaded first, and the real URL follows only when it is
        // non-empty, so a null or empty extra leaves a blank page.
        binding.webView.loadData("", "text/html", "UTF-8");
        JSHookAop.loadData(binding.webView, "", "text/html", "UTF-8");
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
            JSHookAop.loadUrl(binding.webView, url);
        }
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only 100 hides the bar, so any lower value shows it again, as when a new page
                // starts after a finished one.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    binding.progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    binding.progressBar.setProgress(newProgress);//设置进度值
                }
            }

            // Only calls super, so the header keeps the title from the intent rather than the
            // page's own title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        binding.webView.setWebViewClient(new WebPageClient());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is set before the content view; StatusBarHelper adjusts the
        // bar again in initViews.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = LoginlibActivityWebBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initViews();
    }

    private void initViews() {
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        StatusBarHelper.setStatusBar(this);
        setSupportActionBar(binding.toolbar);
        // A single space keeps the action bar's own title blank, so only tvTitle shows text.
        setTitle(" ");
        binding.tvTitle.setText(title);
        initWebSettings();
        // The close icon goes through onBackPressed, so it steps back in page history before
        // closing.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WebActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) { //自带返回键是否可以返回
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes directly without walking web history, and super and the tracking call
        // still run.
        if (item.getItemId() == android.R.id.home) {
            WebActivity.this.finish();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }


    private class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            // Runs each time a page finishes loading. The trailing void 0 makes the javascript:
            // URL yield undefined, so the WebView keeps the current page instead of replacing it
            // with the result.
            binding.webView.loadUrl("javascript:document.body.style.paddingBottom=\"30px\"; void 0");
            JSHookAop.loadUrl(binding.webView, "javascript:document.body.style.paddingBottom=\"30px\"; void 0");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the default, which lets the WebView load the navigation itself.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
