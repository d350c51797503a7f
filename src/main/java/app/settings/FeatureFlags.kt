package app.settings

import app.user.UserHelper
import com.bravotra.loginandpaylib.LoginManager

/**
 * The switches that the screens read. The feature gates follow the signed-in user: the paid
 * features (isFeatureThree) open only for a paying (VIP) user; with no user yet, every gate is
 * closed.
 */
object FeatureFlags {

    /** Sort direction of the library list: true is descending. */
    var isEnabled: Boolean = true

    private fun hasUser(): Boolean = LoginManager.getInstance().userLiveData?.value != null

    /** 是否为付费用户 */
    fun isVip(): Boolean = hasUser() && UserHelper.isVip

    /** 付费功能：仅付费用户可用 */
    fun isFeatureThree(): Boolean = isVip()

    /** VIP 入口（开通动画）对付费用户隐藏 */
    fun isFeatureTwo(): Boolean = isVip()

    /** 请求带上账号与 usertoken：仅已登录用户 */
    fun isFeatureOne(): Boolean = hasUser() && UserHelper.isLoggedIn

    fun isUserTokenEnabled(): Boolean = isFeatureOne()
}
