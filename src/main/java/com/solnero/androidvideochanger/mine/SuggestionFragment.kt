/*
 * Shows the feedback web page with keyboard-aware resizing: onViewCreated sets resize and visible
 * soft-input modes and attaches SoftKeyboardHelper, and the web view is paused, resumed and
 * destroyed with the fragment.
 */
package com.solnero.androidvideochanger.mine

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.solnero.androidvideochanger.R
import route.Route

@Route(path = "/fragment/Suggestion")
class SuggestionFragment : BetterWebFragment() {
    override fun getPageTitle(): String {
        return getString(R.string.setting_feed_back)
    }

    override fun initArguments(arguments: Bundle) {
        super.initArguments(arguments)
        // The app name is appended after serverUrl maps the base address, so it becomes the
        // softname query value.
        url = app.common.AppConfig.serverUrl("http://api.vendor.example/feedback/?softname=") + "迅捷视频转换器"
    }

    /**
     * Back first steps through web history and reaches the fragment's default handling only when
     * none is left.
     */
    override fun onBackPressed(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onBackPressed()
    }

    override fun onBackAction() {
        mActivity.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        SoftKeyboardHelper.attach(mActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }
}
