package com.solnero.androidvideochanger.mine;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentLoginoutBinding;
import com.solnero.common.base.CommonDbFragment;
import com.telrolin.frame.base.EvaActivity;

/**
 * A web page inside the app (online service, feedback). Subclasses set url in initArguments; the
 * page's own title is handed to onTitleChanged.
 */
public class BetterWebFragment extends CommonDbFragment<FragmentLoginoutBinding> {

    protected String url;
    protected EvaActivity mActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loginout;
    }

    /** Called before the page loads, with the fragment's arguments (empty when it has none). */
    protected void initArguments(Bundle arguments) {
    }

    protected void onTitleChanged(String title) {
    }

    protected void onBackAction() {
        goBack();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mActivity = activity;
        initArguments(getArguments() != null ? getArguments() : new Bundle());
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onTitleChanged(title);
            }
        });
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }
}
