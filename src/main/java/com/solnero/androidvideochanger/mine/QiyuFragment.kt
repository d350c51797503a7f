/*
 * Hosts the online customer service page in a BetterWebFragment, setting its URL through
 * AppConfig.serverUrl and tying the web view to the fragment: paused and resumed with it,
 * destroyed in onDestroy.
 */
package com.solnero.androidvideochanger.mine

import android.os.Bundle
import android.view.View
import com.bravotra.loginandpaylib.entity.response.UserInfo
import route.Route

@Route(path = "/fragment/qiyu")
class QiyuFragment : BetterWebFragment() {
    override fun getPageTitle(): String {
        return "在线客服"
    }

    /**
     * Page titles reported by the web content replace the header text; null titles are ignored.
     */
    override fun onTitleChanged(title: String?) {
        if (title != null) {
            titleConfig.onTextChanged(title)
        }
    }

    override fun initArguments(arguments: Bundle) {
        super.initArguments(arguments)
        UserInfo()
        url =
            app.common.AppConfig.serverUrl("https://ruanjian.qiyukf.com/client?k=YOUR_QIYU_APP_KEY&wp=1&qtype=4493021&gid=1049844&robotShuntSwitch=1")
    }

    /**
     * Back finishes the hosting activity without walking the web history.
     */
    override fun onBackAction() {
        mActivity.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
