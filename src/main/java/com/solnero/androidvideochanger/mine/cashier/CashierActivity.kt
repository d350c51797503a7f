/*
 * Runs the membership checkout screen: it shows a three-second countdown badge before revealing
 * the back button, sets up the banners, and swaps floating bars as the page scrolls. Its pay
 * button and the retain dialog both reach a payment path that checks login and VIP state, asks
 * PayVipEntry to pay, then registers an AuthListener. That listener shares lastOrderNo with the
 * other callbacks so each order number is handled once. It also reports created, failed and
 * successful orders to analytics with the entry title and the latest trigger title. Back presses
 * and the top back button both go through showRetainDialog rather than closing directly.
 */
package com.solnero.androidvideochanger.mine.cashier

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import login.callbacks.AuthListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.PayVipEntry
import com.bravotra.loginandpaylib.config.PayWay
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.dialog.ShowDialog
import com.solnero.androidvideochanger.databinding.ActivityCashierBinding
import com.solnero.androidvideochanger.home.HomeActivity
import com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel
import com.solnero.androidvideochanger.mine.vipvir.CashierPurchasedBannerAdapter
import com.solnero.common.base.BaseMVVMActivity
import com.solnero.common.retrofit.TimeSync
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.telrolin.frame.widget.SmoothScrollView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import ui.dialog.DetainmentDialog
import event.EventBus2 as EventDispatcher
import callback.PopupListener
import model.FlagHolder
import model.Ref2 as RefreshEvent
import privacy.PrivacyConsent
import route.Route as RoutePath
import app.toast.ToastUtils2 as ToastUtils
import app.user.UserHelper
import app.analytics.AppHelper
import app.analytics.CustomerServiceHelper
import app.analytics.HighlightText
import app.analytics.ScaleAnimations
import app.analytics.SensorsReporter
import app.analytics.TimeFormat
import app.analytics.VideoCompare
import app.cashier.icons.BannerItem

/**
 * Registered under the cashier route path; the layout binding is mVDB and the CashierViewModel is
 * mVM, both supplied by BaseMVVMActivity.
 */
@RoutePath(path = "/activity/cashier")
class CashierActivity : BaseMVVMActivity<ActivityCashierBinding,CashierViewModel>(){
    /**
     * Analytics title of the most recent payment trigger. It starts as the entry value and is
     * overwritten by the pay button or the retain dialog before a payment starts.
     */
    private lateinit var sensorsTitle: String
    private var countTimer: CountDownTimer? = null
    /**
     * Tracks which floating banner is visible so visibility is only changed when the scroll
     * position crosses payRadioGroup.top.
     */
    private var floatBarShown = false
    /**
     * Last order number handled by any payment callback; a callback whose non-empty orderNo equals
     * it returns early, so repeated deliveries are not reported twice.
     */
    private var lastOrderNo: String = ""
    /**
     * Entry analytics title, fixed after initView, which keeps the value sensorsTitle had before
     * any trigger overwrote it.
     */
    private lateinit var sensorsFinalTitle: String
    // 埋点参数
    private lateinit var subitem :String
    /**
     * Bound to the main looper, so countdownTask runs on the UI thread and can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Decremented before each check, so the value 4 gives the ticks 3, 2, 1 and then 0.
     */
    private var countdownSeconds = 4 // 初始倒计时时间，3秒

    /**
     * Trace: posted at once from initView, it drops 4 to 3 and shows the "three" drawable, then 2
     * and "two" after a second, then 1 and "one" after another. On the fourth tick it reaches 0,
     * hides tvSkuName and shows tvBack, roughly three seconds in.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            countdownSeconds--

            // 检查是否倒计时结束
            if (countdownSeconds > 0) {
                // 更新倒计时UI
                when(countdownSeconds){
                    3-> runOnUiThread {
                        mVDB.tvSkuName.background = AppCompatResources.getDrawable(this@CashierActivity,
                            R.drawable.ic_time_three)
                    }
                    2-> runOnUiThread {
                        mVDB.tvSkuName.background = AppCompatResources.getDrawable(this@CashierActivity,
                            R.drawable.ic_time_two)
                    }
                    else-> runOnUiThread {
                        mVDB.tvSkuName.background = AppCompatResources.getDrawable(this@CashierActivity,
                            R.drawable.ic_time_one)
                    }
                }
                // 1秒后再次执行
                handler.postDelayed(this, 1000)
            } else {
                // 倒计时结束，执行操作
                mVDB.tvSkuName.visibility = View.GONE
                // No further post is made here, so the task stops rescheduling itself after it
                // reveals the back button.
                mVDB.tvBack.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cashier
    }
    /**
     * Counts a launch and stamps the time only when the screen was opened with from equal to
     * HomeActivity's simple name; every other entry is reported only as the plain cashier screen
     * view.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val privacyConsent = PrivacyConsent.get(this)
        var launchCount = privacyConsent.launchCount
        val from = intent.getStringExtra("from")
        // Both checks are needed: an empty or missing from falls through to the else branch even
        // before the name comparison.
        if (!TextUtils.isEmpty(from) && HomeActivity::class.simpleName.equals(from)) {
            launchCount++
            privacyConsent.setLaunchCount(launchCount)
            privacyConsent.setTime(TimeSync.currentTime())
            SensorsReporter.trackScreenView("启动收银台")
        } else {
            SensorsReporter.trackScreenView("收银台")
        }
    }
    /**
     * Starts the countdown, resolves the analytics parameters from the intent, then wires up
     * listeners and banners.
     */
    override fun initView(bundle: Bundle?) {
        handler.post(countdownTask)
        // 读取埋点参数sensors_title
        val dataMap: Map<*, *>? = VideoCompare.jsonToMap(intent.getStringExtra("para"))
        // A JSON para extra takes priority; only when it is missing or not parsed does the
        // separate sensors_title extra apply, with "未知" as the fallback.
        sensorsTitle = if (dataMap != null) {
            dataMap["sensors_title"] as String
        } else {
            intent.getStringExtra("sensors_title")?: "未知"
        }
        sensorsFinalTitle = sensorsTitle
        // A missing extra becomes the text "null" through toString(), which the next check turns
        // into an empty string.
        subitem = intent.getStringExtra("subitem").toString()
        if (subitem == "null"){
            subitem = "";
        }
        title = ""
        mVDB.setViewModel(mVM)
        setSupportActionBar(mVDB.toolbar)
        ScaleAnimations.pulseLinear(mVDB.tvAliPay)
        setupListeners()
        initBanners()// 初始化顶部、底部轮播图
    }
    /**
     * Wires taps and scroll events to the handlers below; radioPayWechat scrolls to the top and
     * radioPayAli scrolls to tvPayHint.
     */
    private fun setupListeners() {
        // 顶部返回按钮点击事件
        mVDB.tvBack.setOnClickListener { this.onBackButtonClick(it) }
        // ScrollView滑动监听
        mVDB.vipScrollView.setScrollViewListener { scrollView, x, y, oldX, oldY ->
            this.onScrollChanged(scrollView, x, y, oldX, oldY)
        }
        // 滚动到顶部
        mVDB.radioPayWechat.setOnClickListener{ this.onScrollToTopClick(it) }
        // 滚动到支付提示区域
        mVDB.radioPayAli.setOnClickListener{ this.onScrollToSectionClick(it) }
        // 支付按钮点击
        mVDB.tvAliPay.setOnClickListener{ this.onVipClick(it) }
        // 用户协议点击事件
        HighlightText().setClickListener { this.openUserAgreement() }
        // 高亮设置文字
        HighlightText.setClickableText(
            "开通前请阅读《用户协议》", "《用户协议》",
            Color.parseColor("#999999"), mVDB.tvCloseBtn
        )
    }

    /**
     * The cover banner binds BannerItem.defaultBanners() and follows the activity lifecycle. The
     * top and bottom banners use the same adapter class with the flag true or false and rotate
     * every 2000 ms.
     */
    private fun initBanners(){
        mVDB.apply {
            // 初始化上下轮播图数据
            // 初始化封面轮播图
            bannerCover
                .setAdapter(object : BannerImageAdapter<BannerItem>(BannerItem.defaultBanners()) {
                    override fun onBindView(
                        holder: BannerImageHolder, data: BannerItem, pos: Int, size: Int
                    ) {
                        // Each cover image is loaded from its resource with corners rounded to a
                        // 30-pixel radius.
                        Glide.with(holder.itemView)
                            .load(data.iconRes)
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                            .into(holder.imageView)
                    }
                })
                .addBannerLifecycleObserver(this@CashierActivity)
                .setIndicator(CircleIndicator(this@CashierActivity))
            // 初始化顶部轮播图（默认顶部样式）
            bannerTop.setAdapter(CashierPurchasedBannerAdapter(this@CashierActivity, true))
            // User swiping is disabled, so these banners move only through their own timed loop.
            bannerTop.setUserInputEnabled(false)
                .setLoopTime(2000)
                .setOrientation(1) // 垂直方向
                .setPageTransformer(AlphaPageTransformer())
            bannerBottom.setAdapter(CashierPurchasedBannerAdapter(this@CashierActivity, false))
            bannerBottom.setUserInputEnabled(false)
                .setLoopTime(2000)
                .setOrientation(1) // 垂直方向
                .setPageTransformer(AlphaPageTransformer())
        }
    }
    /**
     * Never calls super, so the system back action can only close the screen through
     * showRetainDialog.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showRetainDialog()
    }

    /**
     * Removing pending callbacks keeps a queued countdown tick from touching the binding after the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countTimer != null) {
            countTimer!!.cancel()
        }
        handler.removeCallbacks(countdownTask)
    }

    /**
     * Closes the checkout whenever the user is already a forever VIP on return, for example after
     * a purchase.
     */
    override fun onResume() {
        super.onResume()
        if (UserHelper.instance.isForeverVip) {
            finish()
        }
    }
    // 初始化 Toolbar 返回键
    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 处理返回按钮点击事件
        if (item.itemId == android.R.id.home) {
            finish()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        // Returns true for every item, so menu selections are always treated as handled here.
        return true
    }

    // ---------------------- 单击事件 ----------------------
    // 处理用户协议点击
    private fun openUserAgreement(){
        // The agreement link opens the customer service chat rather than a document page.
        CustomerServiceHelper.instance.openChat(this@CashierActivity)
    }

    @SensorsDataInstrumented
    private fun onVipClick(view: View) {
        // Marks the pay button as the trigger; sensorsFinalTitle keeps the entry title for the
        // same report.
        sensorsTitle = "会员收银台";
        startVipPayment()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBackButtonClick(view: View) {
        showRetainDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onScrollToSectionClick(view: View) {
        // Scrolls so the tvPayHint section sits at the top of the scroll view.
        mVDB.vipScrollView.scrollSmoothlyTo(0, mVDB.tvPayHint.top)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onScrollToTopClick(view: View) {
        mVDB.vipScrollView.scrollSmoothlyTo(0, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 处理ScrollView滑动事件
    private fun onScrollChanged(scrollView: SmoothScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        // 根据滚动位置更新toggleIndex
        if (mVDB.vipScrollView.scrollY < mVDB.tvPayHint.top) {
            // Writes only on change, since setting a LiveData value notifies observers even when
            // the value is equal. Positions above tvPayHint.top give 0 and the rest give 1.
            if (mVM.toggleIndex.value != 0) {
                mVM.toggleIndex.value = 0
            }
        } else if (mVDB.vipScrollView.scrollY >= mVDB.tvPayHint.top) {
            if (mVM.toggleIndex.value != 1) {
                mVM.toggleIndex.value = 1
            }
        }
        // 顶部、底部悬停栏显示/隐藏切换
        if (mVDB.vipScrollView.scrollY < mVDB.payRadioGroup.top && !floatBarShown) {
            // Example with payRadioGroup.top at 800: scrollY 0 shows the top bar and hides the
            // bottom one, and scrollY 900 reverses that; further scrolling on the same side
            // changes nothing.
            floatBarShown = true
            mVDB.relBottomBanner.visibility = View.GONE
            mVDB.relTopBanner.visibility = View.VISIBLE
        } else if (mVDB.vipScrollView.scrollY >= mVDB.payRadioGroup.top && floatBarShown) {
            floatBarShown = false
            mVDB.relTopBanner.visibility = View.GONE
            mVDB.relBottomBanner.visibility = View.VISIBLE
        }
    }

    // ---------------------- 业务逻辑方法 ----------------------
    // 启动支付（会员订阅）
    private fun startPayment() {
        // 检查用户登录状态和VIP状态
        val userHelper = UserHelper.instance
        // A user without data, or a user failing the check on a device matched by isVivoDevice, is
        // sent to login and no payment is started.
        if (!userHelper.hasUserData || (AppHelper.isVivoDevice() && !userHelper.isCheckPassed)) {
            app.analytics.LoginManager.getInstance().init(this@CashierActivity)
            return
        }

        // A forever VIP is told so and the screen closes, so no order is created.
        if (userHelper.isForeverVip) {
            ToastUtils.showTopToast("您已是终身VIP用户")
            finish()
            return
        }

        if (userHelper.isVip && !userHelper.isForeverVip) {
            // Posted only for a user who is VIP but not forever VIP, before the payment request.
            EventDispatcher.getInstance().post(FlagHolder(false))
        }

        // 根据支付方式调用支付接口
        when (mVM.payType.value) {
            // payType 2 maps to PayWay.ZFB; 1, any other value and null all map to PayWay.WX,
            // using the VIP code from the view model.
            1 -> {
                PayVipEntry.getInstance().pay(PayWay.WX, mVM.getVipCode())
            }
            2 -> {
                PayVipEntry.getInstance().pay(PayWay.ZFB, mVM.getVipCode())
            }
            else -> {
                PayVipEntry.getInstance().pay(PayWay.WX, mVM.getVipCode())
            }
        }

        // 设置支付监听器
        PayVipEntry.getInstance().setPayListener(object : AuthListener {
            // Reports the new order with a Fail result and the platform taken from payType.
            // mVM.vipType must hold a value here, since it is read with !!.
            override fun onPayCreated(payWay: PayWay, orderNo: String) {
                // 处理重复订单号
                if (!TextUtils.isEmpty(orderNo) && orderNo == lastOrderNo) {
                    return
                }
                // Recorded before reporting so a second delivery of the same order number returns
                // at the check above.
                lastOrderNo = orderNo

                // 事件上报
                val platform = when (mVM.payType.value) {
                    2 -> HdPaidPlatform.Alipay
                    else -> HdPaidPlatform.WeChatPay
                }
                SensorsReporter.trackPayment(
                    sensorsFinalTitle, orderNo, platform,
                    mVM.vipType.value!!, sensorsTitle, HdPaymentResult.Fail, subitem
                )
            }

            // Success reports the order, sets the customer service flags and shows a toast, then
            // closes the screen, possibly after the bind dialog. Failure only reports. Both
            // branches skip orders already recorded in lastOrderNo.
            override fun onPayResult(payWay: PayWay, orderNo: String, success: Boolean) {
                if (success) {
                    if (!TextUtils.isEmpty(orderNo) && orderNo == lastOrderNo) {
                        return
                    }
                    // Runs only after the duplicate check, so a repeated success for the same
                    // order does not toast or report again.
                    ProfileApp.getInstance().setCustomerService(false, true)
                    ToastUtils.showToast("购买成功")
                    lastOrderNo = orderNo

                    // 支付成功处理
                    val platform = when (mVM.payType.value) {
                        2 -> HdPaidPlatform.Alipay
                        else -> HdPaidPlatform.WeChatPay
                    }
                    SensorsReporter.trackPayment(
                        sensorsFinalTitle, orderNo, platform,
                        mVM.vipType.value!!, sensorsTitle, HdPaymentResult.Success, subitem
                    )

                    // 检查是否需要账号绑定
                    if (LoginManager.getInstance().userLiveData.needBind()) {
                        // Shown when the logged-in user still needs an account bound. Bind now
                        // starts login and closes; no bind just closes; any other result leaves
                        // the screen open.
                        ShowDialog.vipBindAccount(this@CashierActivity) { which ->
                            if (which == R.id.textBindNow) {
                                LoginManager.getInstance().launchLogin(this@CashierActivity)
                                finish()
                            } else if (which == R.id.textNoBind) {
                                finish()
                            }
                        }
                    } else {
                        finish()
                    }
                } else {
                    if (!TextUtils.isEmpty(orderNo) && orderNo == lastOrderNo) {
                        return
                    }
                    lastOrderNo = orderNo

                    // 支付失败处理
                    val platform = when (mVM.payType.value) {
                        2 -> HdPaidPlatform.Alipay
                        else -> HdPaidPlatform.WeChatPay
                    }
                    SensorsReporter.trackPayment(
                        sensorsFinalTitle, orderNo, platform,
                        mVM.vipType.value!!, sensorsTitle, HdPaymentResult.Fail, subitem
                    )
                }
            }

            // When kicked is true and a VIP type is selected, it reports the order with the VIP
            // code; a null VIP type skips the report.
            override fun onLoginResult(orderNo: String, kicked: Boolean) {
                if (kicked) {
                    val vipTypeValue = mVM.vipType.value
                    if (vipTypeValue != null) {
                        SensorsReporter.trackOrder(
                            sensorsFinalTitle, mVM.getVipCode(), vipTypeValue,
                            sensorsTitle, subitem
                        )
                    }
                }
            }
        })
    }

    /**
     * When TimeFormat.shouldRefresh() is false nothing happens, so back presses are ignored.
     */
    private fun showRetainDialog(){
        if (TimeFormat.shouldRefresh()) {
            // A forever VIP closes straight away; any other user gets the detainment dialog seeded
            // with the current payType, which must be non-null because of !!.
            if (UserHelper.instance.vipType2 != VipType.FOREVER) {
                SensorsReporter.trackCashier(sensorsFinalTitle, "挽留弹窗", subitem)
                SensorsReporter.trackPageView("挽留弹窗")
                DetainmentDialog.showDetainment(this@CashierActivity, mVM.payType.value!!, object : PopupListener {
                    override fun close() {
                        finish()
                    }
                    // Choosing to continue selects VIP type 2, adopts the pay type picked in the
                    // dialog and pays through startPayment, tagged as the retain dialog.
                    override fun doNext(type: Int) {
                        SensorsReporter.trackClickEvent("挽留弹窗", "立即使用", HdClickType.Button)
                        sensorsTitle = "挽留弹框"
                        mVM.selectVipType(2)
                        mVM.setPayType(type)
                        startPayment()
                    }
                })
            } else {
                finish()
            }
        }
    }
    /**
     * Follows the same gates and callbacks as startPayment but pays and reports with
     * getVipToken(). On success it also observes the user data and posts a refresh event.
     */
    private fun startVipPayment() {
        // 检查用户登录状态和VIP状态
        val userHelper = UserHelper.instance
        if (!userHelper.hasUserData || (AppHelper.isVivoDevice() && !userHelper.isCheckPassed)) {
            app.analytics.LoginManager.getInstance().init(this@CashierActivity)
            return
        }
        if (userHelper.isForeverVip) {
            ToastUtils.showTopToast("您已是终身VIP用户")
            finish()
            return
        }
        if (userHelper.isVip && !userHelper.isForeverVip) {
            EventDispatcher.getInstance().post(FlagHolder(false))
        }
        // 根据支付方式调用支付接口
        when (mVM.payType.value) {
            1 -> {
                PayVipEntry.getInstance().pay(PayWay.WX, mVM.getVipToken())
            }
            2 -> {
                PayVipEntry.getInstance().pay(PayWay.ZFB, mVM.getVipToken())
            }
            else -> {
                PayVipEntry.getInstance().pay(PayWay.WX, mVM.getVipToken())
            }
        }

        // 设置支付监听器
        PayVipEntry.getInstance().setPayListener(object : AuthListener {
            override fun onPayCreated(payWay: PayWay, orderNo: String) {
                // 处理重复订单号
                if (!TextUtils.isEmpty(orderNo) && orderNo == lastOrderNo) {
                    return
                }
                lastOrderNo = orderNo

                // 事件上报
                val platform = when (mVM.payType.value) {
                    2 -> HdPaidPlatform.Alipay
                    else -> HdPaidPlatform.WeChatPay
                }
                SensorsReporter.trackPayment(
                    sensorsFinalTitle, orderNo, platform,
                    mVM.vipType.value!!, sensorsTitle, HdPaymentResult.Fail, subitem
                )
            }

            override fun onPayResult(payWay: PayWay, orderNo: String, success: Boolean) {
                if (success) {
                    // Registered on every successful result before the duplicate check, so each
                    // update of the user data posts a refresh event while the activity is alive.
                    LoginManager.getInstance().userLiveData.observe(this@CashierActivity
                    ) {
                        EventDispatcher.getInstance().post(RefreshEvent())
                    }
                    if (!TextUtils.isEmpty(orderNo) && orderNo == lastOrderNo) {
                        return
                    }
                    ProfileApp.getInstance().setCustomerService(false, true)
                    ToastUtils.showToast("购买成功")
                    lastOrderNo = orderNo
                    // 支付成功处理
                    val platform = when (mVM.payType.value) {
                        2 -> HdPaidPlatform.Alipay
                        else -> HdPaidPlatform.WeChatPay
                    }
                    SensorsReporter.trackPayment(
                        sensorsFinalTitle, orderNo, platform,
                        mVM.vipType.value!!, sensorsTitle, HdPaymentResult.Success, subitem
                    )

                    // 检查是否需要账号绑定
                    if (LoginManager.getInstance().userLiveData.needBind()) {
                        ShowDialog.vipBindAccount(this@CashierActivity) { which ->
                            if (which == R.id.textBindNow) {
                                LoginManager.getInstance().launchLogin(this@CashierActivity)
                                finish()
                            } else if (which == R.id.textNoBind) {
                                finish()
                            }
                        }
                    } else {
                        finish()
                    }
                } else {
                    if (!TextUtils.isEmpty(orderNo) && orderNo == lastOrderNo) {
                        return
                    }
                    lastOrderNo = orderNo

                    // 支付失败处理
                    val platform = when (mVM.payType.value) {
                        2 -> HdPaidPlatform.Alipay
                        else -> HdPaidPlatform.WeChatPay
                    }
                    SensorsReporter.trackPayment(
                        sensorsFinalTitle, orderNo, platform,
                        mVM.vipType.value!!, sensorsTitle, HdPaymentResult.Fail, subitem
                    )
                }
            }

            // Same as the other login callback, except the reported code comes from getVipToken().
            override fun onLoginResult(orderNo: String, kicked: Boolean) {
                if (kicked) {
                    val vipTypeValue = mVM.vipType.value
                    if (vipTypeValue != null) {
                        SensorsReporter.trackOrder(
                            sensorsFinalTitle, mVM.getVipToken(), vipTypeValue,
                            sensorsTitle, subitem
                        )
                    }
                }
            }
        })
    }
}
