package app.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.common.AppConfig
import app.ralletia.RouteBuilder
import app.ralletia.RouteNavigator

/**
 * 客服与网页入口：用户协议、隐私政策、备案信息、在线客服、QQ 客服、分享。
 * The web pages open inside the app through the router's "/fragment/web" page.
 */
object CustomerServiceHelper {

    @JvmStatic
    val instance: CustomerServiceHelper
        get() = this

    private const val PACKAGE_QUERY = "?p=com.solnero.androidvideochanger"

    /** 用户协议 */
    fun openUsage(context: Context) {
        openWebPage(context, "用户协议", AppConfig.H5PageUrl + "/agreement/usage.html" + PACKAGE_QUERY)
    }

    /** 隐私政策 */
    fun openPolicy(context: Context) {
        openWebPage(context, "隐私政策", AppConfig.H5PageUrl + "/agreement/privacy.html" + PACKAGE_QUERY)
    }

    /** 备案信息 */
    fun openFiling(context: Context) {
        openWebPage(context, "备案信息", AppConfig.H5PageUrl + "/agreement/filing.html" + PACKAGE_QUERY)
    }

    /** Opens url in the in-app web page, with title as its title. */
    fun openWebPage(context: Context, title: String, url: String) {
        RouteBuilder
            .buildRoute("/fragment/web")
            .withString("web_title", title)
            .withString("web_url", url)
            .navigate(context)
    }

    /** A notice page (the floating window notice and the like). */
    fun showNotice(context: Context, title: String, url: String) {
        openWebPage(context, title, url)
    }

    /** The page that shows how to grant a permission on this phone. */
    fun showPermissionGuide(context: Context, title: String, url: String) {
        openWebPage(context, title, url)
    }

    /** 在线客服 */
    fun openOnlineService(context: Context) {
        RouteNavigator.openQiyu(context)
    }

    fun openService(context: Context) {
        openOnlineService(context)
    }

    fun openChat(context: Context) {
        openOnlineService(context)
    }

    /** QQ 客服 */
    fun openQqChat(context: Context) {
        AppHelper.openQqChat(context)
    }

    /** Shares the message and the link as text through the system chooser. */
    fun share(activity: Activity, message: String, url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message + url)
        activity.startActivity(Intent.createChooser(intent, message))
    }
}
