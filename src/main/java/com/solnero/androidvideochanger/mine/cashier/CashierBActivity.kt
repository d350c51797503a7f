/*
 * Shows a VIP cashier screen that starts in-app payments, reports each payment step to analytics,
 * and decides whether closing shows a retention dialog. initView reads the intent extras into
 * sensorsTitle, sensorsFinalTitle and subitem, wires the views, and starts the banners and two
 * timers; initData counts launches that came from HomeActivity. A buy tap calls pay() and the
 * retention dialog calls payB(). Each starts a payment through PayVipEntry using the pay type and
 * VIP choice held in CashierViewModel, then handles the order-created, result and login callbacks.
 * lastOrderNo is shared by both paths, so the same non-empty order number arriving twice in a row
 * is reported only once.
 */
package com.solnero.androidvideochanger.mine.cashier

import callback.PopupListener
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.analytics.AppHelper
import app.analytics.AppPreferences
import app.analytics.CustomerServiceHelper
import app.graphics.util.DensityUtils
import app.analytics.HighlightText
import app.analytics.LoginManager
import app.analytics.ScaleAnimations
import app.analytics.SensorsReporter
import app.analytics.TimeFormat
import app.analytics.VideoCompare
import app.cashier.icons.BannerItem
import app.toast.ToastUtils2
import app.user.UserHelper
import app.viewutil.isVisible
import app.viewutil.setVisible
import com.elvivik.allcommon.utils.CountdownTimer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bravotra.loginandpaylib.LoginManager as LoginPayHelper
import com.bravotra.loginandpaylib.PayVipEntry
import com.bravotra.loginandpaylib.config.PayWay
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.dialog.ShowDialog
import com.solnero.androidvideochanger.databinding.ActivityCashierBBinding
import com.solnero.androidvideochanger.home.HomeActivity
import com.solnero.androidvideochanger.mine.cashier.vm.CashierViewModel
import com.solnero.androidvideochanger.mine.vipvir.CashierPurchasedBannerAdapter
import com.solnero.common.base.BaseMVVMActivity
import com.solnero.common.retrofit.TimeSync
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.telrolin.frame.widget.SmoothScrollView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import login.callbacks.AuthListener
import route.Route
import privacy.PrivacyConsent
import ui.dialog.DetainmentDialog
import event.EventBus2
import model.FlagHolder
import model.Ref2

@Route(path = "/activity/cashierb")
class CashierBActivity : BaseMVVMActivity<ActivityCashierBBinding, CashierViewModel>(){

    companion object {
        /**
         * sensorsTitle values compared in handleClose: SENSORS_TITLE_POPUP selects
         * AppPreferences.startRetainDialogEnable, and any other title selects retainDialogEnable.
         */
        private const val SENSORS_TITLE_POPUP = "启动弹窗"
        private const val SENSORS_TITLE_RETAINED = "挽留弹窗"
        private const val SENSORS_TITLE_CASHIER = "会员收银台"

        /**
         * Starting value for countdownSeconds; see countdownRunnable for how many labels it
         * produces before the close button appears.
         */
        private const val COUNTDOWN_DURATION = 4
    }
    /**
     * Remembers whether headerLayout is the bar currently shown, so onScrollChanged only swaps
     * visibility when the scroll position crosses containerLayout.top, not on every scroll event.
     */
    private var titleBarShown = false
    /**
     * Order number of the last reported pay callback, shared by pay() and payB() and by all their
     * callbacks.
     */
    private var lastOrderNo = ""
    /**
     * Set in initView from the intent, then overwritten by onBuyClick and by the retention dialog,
     * so it records which UI started the current payment; handleClose and the pay callbacks rely
     * on initView having run first.
     */
    private lateinit var sensorsTitle: String
    /**
     * Entry title copied once in initView; unlike sensorsTitle it is never reassigned, so every
     * report keeps the original entry point.
     */
    private lateinit var sensorsFinalTitle: String
    /**
     * Vendor check evaluated once at construction; when true, initView skips the countdown and
     * shows the close button immediately with the gray background.
     */
    private val skipCashier = AppHelper.isHuaweiDevice()
    /**
     * Extra analytics field passed to every SensorsReporter call; initView turns a missing extra
     * into an empty string.
     */
    private lateinit var subitem : String

    private var countdownSeconds = COUNTDOWN_DURATION
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted once from initView. Each run decrements before checking, so with COUNTDOWN_DURATION 4
     * the label reads 3s, 2s and 1s at one-second steps. The fourth run reaches 0, swaps
     * discountText for the close control totalText, and does not repost.
     */
    private val countdownRunnable = object : Runnable {
        @SuppressLint("DefaultLocale")
        override fun run() {
            countdownSeconds--
            if (countdownSeconds > 0) {
                runOnUiThread {
                    mVDB.discountText.text = String.format("%ds", countdownSeconds)
                }
                // Reposts on the main-looper handler; onDestroy removes pending runs so no run
                // touches the binding after the activity is gone.
                handler.postDelayed(this, 1000)
            } else {
                mVDB.discountText.visibility = android.view.View.GONE
                mVDB.totalText.visibility = android.view.View.VISIBLE
            }
        }
    }

    /**
     * This variant pays with mVM.getVipCode() and is only reached from the retain dialog. pay() uses
     * mVM.getVipToken() instead.
     */
    private fun payB() {
        // Guard order matters. Missing user data, and then the vendor-specific login requirement,
        // both start login and abandon this payment. A lifetime VIP is told so and the screen
        // closes before any order is created.
        if (!UserHelper.hasUserData) {
            LoginManager.getInstance().init(this@CashierBActivity)
            return
        }
        if (AppHelper.isVivoDevice() && !UserHelper.isLoggedIn) {
            LoginManager.getInstance().init(this@CashierBActivity)
            return
        } else {
            if (UserHelper.isForeverVip) {
                ToastUtils2.showTopToast("您已是终身VIP用户")
                finish()
                return
            }
            // An existing VIP may still buy; FlagHolder(false) is posted on the event bus before
            // the order starts.
            if (UserHelper.isVip) {
                EventBus2.getDefault().post(FlagHolder(false))
            }
            // Channel choice: pay type 2 uses PayWay.ZFB, while 1, any other value and null all
            // use PayWay.WX.
            if (mVM.payType.value != null) {
                when (mVM.payType.value) {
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
            } else {
                PayVipEntry.getInstance().pay(PayWay.WX, mVM.getVipCode())
            }

            // The listener is attached after the payment call. Its callbacks read payType and
            // vipType when they fire, so they report whatever the view model holds at that moment.
            PayVipEntry.getInstance().setPayListener(object : AuthListener {
                override fun onPayCreated(payWay: PayWay, orderNo: String) {
                    // Dedupe rule used by every callback: an empty orderNo always passes, and a
                    // non-empty one passes only if it differs from lastOrderNo. For example, two
                    // failure results for "A1" in a row report only the first, while "A1" then
                    // "A2" report both.
                    if (TextUtils.isEmpty(orderNo) || orderNo != lastOrderNo) {
                        lastOrderNo = orderNo
                        // Reporting platform follows the same pay type: 2 maps to Alipay, and
                        // anything else, including null, maps to WeChatPay.
                        val paidPlatform = when (mVM.payType.value) {
                            2 -> HdPaidPlatform.Alipay
                            else -> HdPaidPlatform.WeChatPay
                        }
                        // vipType.value!! requires a VIP type to be selected before any pay
                        // callback arrives; a null value throws here.
                        SensorsReporter.trackPayment(
                            sensorsFinalTitle, orderNo, paidPlatform, mVM.vipType.value!!,
                            sensorsTitle, HdPaymentResult.Fail,subitem
                        )
                    }
                }

                override fun onPayResult(payWay: PayWay, orderNo: String, success: Boolean) {
                    if (success) {
                        if (TextUtils.isEmpty(orderNo) || orderNo != lastOrderNo) {
                            // Success path: updates the customer-service flags on ProfileApp,
                            // shows a toast, records the order as handled and reports success
                            // before deciding how to close.
                            ProfileApp.getInstance().setCustomerService(false, true)
                            ToastUtils2.showToast("购买成功")
                            lastOrderNo = orderNo
                            val paidPlatform = when (mVM.payType.value) {
                                2 -> HdPaidPlatform.Alipay
                                else -> HdPaidPlatform.WeChatPay
                            }
                            SensorsReporter.trackPayment(
                                sensorsFinalTitle, orderNo, paidPlatform, mVM.vipType.value!!,
                                sensorsTitle, HdPaymentResult.Success,subitem)

                            // If the paid account still needs binding, the dialog decides: bind
                            // now launches login and then finishes, no bind just finishes. Any
                            // other dialog id leaves the screen open.
                            if (LoginPayHelper.getInstance().userLiveData.needBind()) {
                                ShowDialog.vipBindAccount(this@CashierBActivity) { i: Int ->
                                    when (i) {
                                        R.id.textBindNow -> {
                                            LoginPayHelper.getInstance().launchLogin(this@CashierBActivity)
                                            finish()
                                        }
                                        R.id.textNoBind -> finish()
                                    }
                                }
                            } else {
                                finish()
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(orderNo) || orderNo != lastOrderNo) {
                            lastOrderNo = orderNo
                            val paidPlatform = when (mVM.payType.value) {
                                2 -> HdPaidPlatform.Alipay
                                else -> HdPaidPlatform.WeChatPay
                            }
                            SensorsReporter.trackPayment(
                                sensorsFinalTitle, orderNo, paidPlatform, mVM.vipType.value!!,
                                sensorsTitle, HdPaymentResult.Fail,subitem)
                        }
                    }
                }

                // After a successful login during payment, an order event is reported with the VIP
                // code, but only if a VIP type is set.
                override fun onLoginResult(orderNo: String, success: Boolean) {
                    if (success) {
                        mVM.vipType.value?.let { vipType ->
                            SensorsReporter.trackOrder(
                                sensorsFinalTitle, mVM.getVipCode(), vipType,
                                sensorsTitle,subitem
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Same guards, channel choice and callback handling as payB(), except the order is keyed by
     * mVM.getVipToken() and a successful result also registers a user-data observer.
     */
    private fun pay() {
        if (!UserHelper.hasUserData) {
            LoginManager.getInstance().init(this@CashierBActivity)
            return
        }
        if (AppHelper.isVivoDevice() && !UserHelper.isLoggedIn) {
            LoginManager.getInstance().init(this@CashierBActivity)
            return
        } else {
            if (UserHelper.isForeverVip) {
                ToastUtils2.showTopToast("您已是终身VIP用户")
                finish()
                return
            }
            if (UserHelper.isVip) {
                EventBus2.getDefault().post(FlagHolder(false))
            }
            if (mVM.payType.value != null) {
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
            } else {
                PayVipEntry.getInstance().pay(PayWay.WX, mVM.getVipToken())
            }

            PayVipEntry.getInstance().setPayListener(object : AuthListener {
                override fun onPayCreated(payWay: PayWay, orderNo: String) {
                    if (TextUtils.isEmpty(orderNo) || orderNo != lastOrderNo) {
                        lastOrderNo = orderNo
                        val paidPlatform = when (mVM.payType.value) {
                            2 -> HdPaidPlatform.Alipay
                            else -> HdPaidPlatform.WeChatPay
                        }
                        SensorsReporter.trackPayment(
                            sensorsFinalTitle, orderNo, paidPlatform, mVM.vipType.value!!,
                            sensorsTitle, HdPaymentResult.Fail,subitem)
                    }
                }

                override fun onPayResult(payWay: PayWay, orderNo: String, success: Boolean) {
                    if (success) {//购买成功
                        // Registers an observer bound to this activity's lifecycle; each emission
                        // of the shared user data posts Ref2 while the activity is alive.
                        LoginPayHelper.getInstance().userLiveData.observe(this@CashierBActivity) {
                            EventBus2.getDefault().post(Ref2())
                        }
                        if (TextUtils.isEmpty(orderNo) || orderNo != lastOrderNo) {
                            ProfileApp.getInstance().setCustomerService(false, true)
                            ToastUtils2.showToast("购买成功")
                            lastOrderNo = orderNo
                            val paidPlatform = when (mVM.payType.value) {
                                2 -> HdPaidPlatform.Alipay
                                else -> HdPaidPlatform.WeChatPay
                            }
                            SensorsReporter.trackPayment(
                                sensorsFinalTitle, orderNo, paidPlatform, mVM.vipType.value!!,
                                sensorsTitle, HdPaymentResult.Success,subitem)

                            if (LoginPayHelper.getInstance().userLiveData.needBind()) {
                                ShowDialog.vipBindAccount(this@CashierBActivity) { i: Int ->
                                    when (i) {
                                        R.id.textBindNow -> {
                                            LoginPayHelper.getInstance().launchLogin(this@CashierBActivity)
                                            finish()
                                        }
                                        R.id.textNoBind -> finish()
                                    }
                                }
                            } else {
                                finish()
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(orderNo) || orderNo != lastOrderNo) {
                            lastOrderNo = orderNo
                            val paidPlatform = when (mVM.payType.value) {
                                2 -> HdPaidPlatform.Alipay
                                else -> HdPaidPlatform.WeChatPay
                            }
                            SensorsReporter.trackPayment(
                                sensorsFinalTitle, orderNo, paidPlatform, mVM.vipType.value!!,
                                sensorsTitle, HdPaymentResult.Fail,subitem)
                        }
                    }
                }

                override fun onLoginResult(orderNo: String, success: Boolean) {
                    if (success) {
                        mVM.vipType.value?.let { vipType ->
                            SensorsReporter.trackOrder(
                                sensorsFinalTitle, mVM.getVipToken(), vipType, sensorsTitle,subitem)
                        }
                    }
                }
            })
        }
    }

    private fun onBuyClick(view: View?) {
        // Marks the payment as started from this screen's buy button. It also changes which retain
        // flag handleClose checks later, because sensorsTitle is no longer the popup title.
        sensorsTitle = SENSORS_TITLE_CASHIER
        pay()
    }

    /**
     * 绑定点击事件监听器
     */
    private fun bindListeners() {
        // totalText is the close control revealed when the countdown ends; it goes through the
        // same handleClose as the back button.
        mVDB.totalText.setOnClickListener {
            this.onCloseClick(it)
        }
        mVDB.scrollView.setScrollViewListener { scrollView: SmoothScrollView, x: Int, y: Int, oldX: Int, oldY: Int ->
            this.onScrollChanged(scrollView, x, y, oldX, oldY)
        }

        // The two dividers act as jump links: one scrolls back to the top, the other scrolls to
        // the shareImage section.
        mVDB.sixthDivider.setOnClickListener { this.onScrollToTopClick(it) }
        mVDB.firstDivider.setOnClickListener { this.onScrollToSectionClick(it) }

        mVDB.helpImage.setOnClickListener { this.onBuyClick(it) }

        // The highlighted agreement text opens customer service through openLogin, not a login
        // screen.
        HighlightText().setClickListener { this.openLogin() }
        HighlightText.setClickableText(
            "开通前请阅读《用户协议》",
            "《用户协议》", Color.parseColor("#999999"), mVDB.payText
        )
    }

    private fun onScrollToSectionClick(view: View?) {
        // Target is shareImage.top, which is relative to its parent, plus 10dp converted to
        // pixels. For example, a top of 800px at density 3 scrolls to 830px.
        mVDB.scrollView.scrollSmoothlyTo(
            0,
            mVDB.shareImage.top + DensityUtils.dp2px(this@CashierBActivity, 10f)
        )
    }

    private fun onScrollToTopClick(v: View?) {
        mVDB.scrollView.scrollSmoothlyTo(0, 0)
    }

    /**
     * 处理关闭按钮点击事件
     */
    private fun handleClose() {
        // Two preference flags decide whether a retention dialog may appear: the popup entry uses
        // startRetainDialogEnable and every other entry uses retainDialogEnable. When the chosen
        // flag is off, closing just finishes.
        if (sensorsTitle == SENSORS_TITLE_POPUP && !AppPreferences.startRetainDialogEnable) {
            finish()
            return
        }
        if (sensorsTitle != SENSORS_TITLE_POPUP && !AppPreferences.retainDialogEnable){
            finish()
            return
        }

        // Everything below runs only when TimeFormat.shouldRefresh() is true; when it is false,
        // the method returns without finishing.
        if (TimeFormat.shouldRefresh()) {
            if (!UserHelper.isForeverVip) {
                SensorsReporter.trackCashier(
                    sensorsFinalTitle, SENSORS_TITLE_RETAINED,subitem
                )
                SensorsReporter.trackScreenView(SENSORS_TITLE_RETAINED)
                // payType.value!! requires a pay type to be set. The dialog receives it and hands
                // the user's choice back through doNext.
                DetainmentDialog.showDetainment(this@CashierBActivity, mVM.payType.value!!,
                    object : PopupListener {
                        override fun doNext(payType: Int) {
                            SensorsReporter.trackClickEvent("挽留弹窗", "立即使用", HdClickType.Button)
                            sensorsTitle = "挽留弹框"
                            // The VIP type and pay type are set before payB(), which reads payType
                            // and mVM.getVipCode() when it starts the payment.
                            mVM.selectVipType(2)
                            mVM.setPayType(payType)
                            payB()
                        }

                        // Dismissing the retention dialog closes the cashier without further
                        // reporting.
                        override fun close() {
                            finish()
                        }
                    })
            } else {
                finish()
            }
        }
    }

    private fun onCloseClick(v: View?) {
        handleClose()
    }

    private fun onScrollChanged(
        scrollView: SmoothScrollView?, x: Int, y: Int,
        oldX: Int, oldY: Int
    ) {
        // toggleIndex becomes 0 above containerLayout.top and 1 at or below it, and is set only
        // when it changes. For example, with top 600, scrollY 200 gives 0 and scrollY 650 gives 1.
        if (mVDB.scrollView.scrollY < mVDB.containerLayout.top && mVM.toggleIndex.value != 0) {
            mVM.toggleIndex.setValue(0)
        }
        if (mVDB.scrollView.scrollY >= mVDB.containerLayout.top && mVM.toggleIndex.value != 1) {
            mVM.toggleIndex.setValue(1)
        }

        // headerLayout shows above the threshold and footerLayout at or below it. Because
        // titleBarShown starts false, the header first appears on the first scroll event above the
        // threshold.
        if (mVDB.scrollView.scrollY < mVDB.containerLayout.top && !titleBarShown) {
            titleBarShown = true
            mVDB.footerLayout.visibility = android.view.View.GONE
            mVDB.headerLayout.visibility = android.view.View.VISIBLE
        } else if (mVDB.scrollView.scrollY >= mVDB.containerLayout.top && titleBarShown) {
            titleBarShown = false
            mVDB.headerLayout.visibility = android.view.View.GONE
            mVDB.footerLayout.visibility = android.view.View.VISIBLE
        }
    }

    private fun openLogin() {
        // Despite the name, this opens the customer service screen through CustomerServiceHelper.
        CustomerServiceHelper.openService(this)
    }

    /**
     * 处理返回按钮逻辑
     */
    private fun handleBack() {
        // Back presses run the same close logic as the close control, so a retention dialog can
        // appear instead of leaving.
        handleClose()
    }


    /**
     * 初始化轮播图组件
     */
    private fun initBanners() {
        // The top banner shows the default BannerItem list, loading each icon resource with Glide.
        // It follows this activity's lifecycle and shows a circle indicator.
        mVDB.adBanner
            .setAdapter(object : BannerImageAdapter<BannerItem>(BannerItem.defaultBanners()) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    bannerItem: BannerItem,
                    position: Int,
                    size: Int
                ) {
                    // RoundedCorners takes its radius in pixels, so the corner size does not scale
                    // with screen density.
                    Glide.with(holder.itemView)
                        .load(bannerItem.iconRes)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                        .into(holder.imageView)
                }
            })
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(this))

        // Both purchase banners scroll vertically every 2000ms with an alpha transition and ignore
        // swipes; they differ only in the boolean passed to CashierPurchasedBannerAdapter.
        mVDB.secondBanner
            .setAdapter(CashierPurchasedBannerAdapter(this, true))
            .setUserInputEnabled(false)
            .setLoopTime(2000L)
            .setOrientation(Banner.VERTICAL)
            .setPageTransformer(AlphaPageTransformer())

        mVDB.mainBanner
            .setAdapter(CashierPurchasedBannerAdapter(this, false))
            .setUserInputEnabled(false)
            .setLoopTime(2000L)
            .setOrientation(Banner.VERTICAL)
            .setPageTransformer(AlphaPageTransformer())
    }

    fun updateLabels() {
        // The price animation and bubble are shown only for A/B group "B".
        mVDB.priceAnimationView.setVisible(
            PrivacyConsent.getInstance(this)
                .abGroup == "B"
        )
        mVDB.bubbleLayout.setVisible(
            PrivacyConsent.getInstance(this)
                .abGroup == "B"
        )
        // These lines read the visibility just set above, so the back image and the "more" text
        // appear exactly when their counterparts are hidden.
        mVDB.backImage.setVisible(!mVDB.bubbleLayout.isVisible())
        mVDB.moreText.setVisible(!mVDB.priceAnimationView.isVisible())
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_cashier_b
    }

    private var countTimer: CountDownTimer? = null
    /**
     * Each tick writes the three time parts into the title, subtitle and price labels. The timer
     * is started in initView and onResume, stopped in onPause and released in onDestroy.
     */
    private val countDown: CountdownTimer = CountdownTimer(1) { hour, minute, sec, _ ->
        mVDB.titleText.text = hour
        mVDB.subtitleText.text = minute
        mVDB.priceText.text = sec
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val consent = PrivacyConsent.getInstance(this)
        // 获取启动次数
        var launchCount = consent.getLaunchCount()

        // A launch is counted only when the "from" extra equals HomeActivity's simple name
        // (case-sensitive). That path also stores the last launch time from TimeSync and reports a
        // different page name than other entries.
        val from = intent.getStringExtra("from")
        if (!TextUtils.isEmpty(from) && HomeActivity::class.simpleName.equals(from, false)) {
            launchCount++
            consent.setLaunchCount(launchCount)

            // 更新上次打开时间
            consent.setLastLaunchTime(TimeSync.currentTime())
            SensorsReporter.trackPageView("启动收银台")
        } else {
            SensorsReporter.trackPageView("收银台")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        
        // Vendor devices skip the countdown: the close control appears at once, the filter section
        // is hidden, and the close icon uses the gray drawable.
        if (skipCashier) {
            mVDB.discountText.visibility = android.view.View.GONE
            mVDB.totalText.visibility = android.view.View.VISIBLE
            mVDB.filterLayout.visibility = android.view.View.GONE
            mVDB.totalText.setBackgroundResource(R.drawable.close_gray)
        } else {
            handler.post(countdownRunnable)
        }

        // A parsed "para" map takes priority. When it is non-null, it must hold a String under
        // "sensors_title", because the unchecked cast throws on a missing or non-String value.
        // Without the map, the plain extra is used, with a fixed fallback title.
        val params = VideoCompare.parseParams(intent.getStringExtra("para"))
        sensorsTitle = if (params != null) {
            params["sensors_title"] as String
        } else {
            intent.getStringExtra("sensors_title") ?: "未知"
        }
        sensorsFinalTitle = sensorsTitle

        // getStringExtra returns null for a missing extra, and toString() turns that into the text
        // "null"; the check below maps it back to an empty string.
        subitem = intent.getStringExtra("subitem").toString()
        if(subitem == "null"){
            subitem = ""
        }
        // Clears the toolbar title before the binding receives the view model and the toolbar
        // becomes the action bar.
        title = ""
        mVDB.setViewModel(mVM)
        setSupportActionBar(mVDB.toolbar)
        ScaleAnimations.pulseLinear(mVDB.helpImage)
        bindListeners()
        initBanners()
        updateLabels()


        // The callback is always enabled, so every back press goes to handleBack rather than the
        // default finish.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {handleBack()}
        })

        // Starts the header countdown; onResume starts it again right after, as part of the
        // activity start.
        countDown.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countTimer?.let {
            it.cancel()
        }
        // Removes any pending countdownRunnable post and releases the countdown timer, so no timer
        // writes to views after destruction.
        handler.removeCallbacks(countdownRunnable)
        countDown.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes directly and bypasses the retention logic. Every item is tracked,
        // and returning true consumes it.
        if (item.itemId == android.R.id.home) finish()
        SensorsDataAutoTrackHelper.trackMenuItem(this,item)
        return true
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while the screen is not visible; onResume restarts it.
        countDown.stop()
    }

    override fun onResume() {
        super.onResume()
        // A user who became a lifetime VIP, for example after paying, is sent away when the screen
        // comes back to the front.
        if (UserHelper.isForeverVip) {
            finish()
        }
        countDown.start()
    }
}
