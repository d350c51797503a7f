/*
 * Builds analytics beans for login, clicks, page views, files, background tasks and the cashier,
 * order and payment flow, and hands each one to the tracker from SensorsTrackerFactory. Each
 * public method fills a bean and attaches an HdContextProperties. Some of those properties carry
 * an AB entry that lists the events it covers and a task or group name. Every send runs inside a
 * try/catch, so a tracking failure only prints a stack trace. Click and view methods skip sending
 * on an empty name or title. trackFile works out the extension, size and duration from a path and
 * forwards them to trackFileDetails.
 */
package app.analytics

import android.text.TextUtils
import android.util.Log
import privacy.PrivacyConsent
import app.context.AppContextHolder
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.LoginType
import com.bravotra.loginandpaylib.config.VipType
import com.bravotra.loginandpaylib.entity.response.UserInfo
import com.solnero.androidvideochanger.audioconvertabout.utils.getDurationMs
import com.solnero.common.data.abcde.AbDiversion
import com.solnero.sensors.SensorsTracker
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import com.solnero.sensors.bean.HdOrder
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPayment
import com.solnero.sensors.bean.HdPaymentResult
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import com.solnero.sensors.bean.SensorsUserProfile
import java.io.File
import java.util.Vector

object SensorsReporter {
    /**
     * 登录失败
     * */
    @JvmStatic
    fun trackLoginFail(loginType: LoginType){
        try {
            // With no current user, the fail event is still sent with an empty uid.
            val userInfo = LoginManager.getInstance().userLiveData.value
            // Any login type other than QQ, WX, PHONE or ONE_KEY is reported as Mobilephone.
            var logintype:HdLoginType= when(loginType){
                LoginType.QQ->HdLoginType.QQ
                LoginType.WX->HdLoginType.Weixin
                LoginType.PHONE->HdLoginType.Mobilephone
                LoginType.ONE_KEY-> HdLoginType.OneKeyLogin
                else->HdLoginType.Mobilephone
            }
            // A new empty SensorsUserProfile is sent rather than one built from the user, and the
            // argument after the uid is an empty string.
            SensorsTrackerFactory.getSensorsTracker().trackLogin(SensorsUserProfile(), logintype,userInfo?.uid?.toString() ?: "","", HdLoginResult.Fail, HdContextProperties())
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * 登录成功
     * */
    @JvmStatic
    fun trackLoginSuccess(loginType: LoginType){
        try {
            // With no current user, the !! throws and the catch swallows it, so no success
            // event is sent.
            val userInfo = LoginManager.getInstance().userLiveData.value!!
            // Same mapping as in trackLoginFail, so success and failure events use matching login
            // types.
            var logintype:HdLoginType= when(loginType){
                LoginType.QQ->HdLoginType.QQ
                LoginType.WX->HdLoginType.Weixin
                LoginType.PHONE->HdLoginType.Mobilephone
                LoginType.ONE_KEY-> HdLoginType.OneKeyLogin
                else->HdLoginType.Mobilephone
            }
            // The profile comes from toSensorsProfile, so its uid matches the uid string passed
            // separately here.
            SensorsTrackerFactory.getSensorsTracker().trackLogin(toSensorsProfile(userInfo), logintype,userInfo.uid.toString(),"", HdLoginResult.Success, HdContextProperties())
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 点击事件
     * */
    @JvmStatic
    fun trackClickEvent(title: String, name: String, hdClickType: HdClickType) {
        val hdClickBean = HdClick()
        hdClickBean.hd_title = title
        hdClickBean.hd_click_type=hdClickType
        // hd_name is set only when non-empty. The send below has the same condition, so an empty
        // name means nothing is sent at all.
        if (!TextUtils.isEmpty(name)) {
            hdClickBean.hd_name = name
        }
        if (name.isNotEmpty()) {
            try {
                // Unlike trackClick, this attaches clickProperties(), which tags the event with
                // AbDiversion.abTaskName for click and view events.
                SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClickBean, clickProperties())
            } catch (e: Exception) {
                Log.e("SensorsUtil", "sendSensors: 发送失败", e)
                e.printStackTrace()
            }
        }
    }
    /**
     * 点击事件
     * */
    @JvmStatic
    fun trackClick(title:String, hd_aname: String, name: String, hdClickType: HdClickType) {
        val hdClickBean = HdClick()
        hdClickBean.hd_title = title
        hdClickBean.hd_click_type=hdClickType
        hdClickBean.hd_name = name
        hdClickBean.hd_aname = hd_aname
        // Only an empty name suppresses the event; title and hd_aname are not checked. The context
        // properties here carry no AB entry.
        if (name.isNotEmpty()) {
            try {
                SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClickBean, HdContextProperties())
            } catch (e: Exception) {
                Log.e("SensorsUtil", "sendSensors: 发送失败", e)
                e.printStackTrace()
            }
        }
    }
    /**
     * 点击事件
     * */
    @JvmStatic
    fun trackClickWithModule(title:String, hd_aname: String, hd_module:String, name: String, hdClickType: HdClickType) {
        val hdClickBean = HdClick()
        hdClickBean.hd_title = title
        hdClickBean.hd_click_type=hdClickType
        hdClickBean.hd_name = name
        // Works like trackClick with hd_module added. An empty name still suppresses the send.
        hdClickBean.hd_module = hd_module
        hdClickBean.hd_aname = hd_aname
        if (name.isNotEmpty()) {
            try {
                SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClickBean, HdContextProperties())
            } catch (e: Exception) {
                Log.e("SensorsUtil", "sendSensors: 发送失败", e)
                e.printStackTrace()
            }
        }
    }
    /**
     * HDFileEvent事件
     * */
    @JvmStatic
    fun trackFileDetails(aname:String,name:String,hdio:HdIO,hdext:String,size:Float,quality:Int,fps:Float,bps:Float,width:Int,height:Int,aspectRadio:Int,result:HdTaskResult?) {
        try {
            val sensorsTracker: SensorsTracker? = SensorsTrackerFactory.getSensorsTracker()
            // With no tracker, nothing is sent and nothing is logged.
            if (sensorsTracker != null) {
                // commerceProperties adds an AB entry for the cashier, order and payment events
                // even though this is a file event.
                val properties=commerceProperties()
                val hdFileBean = HdFile()
                hdFileBean.hd_aname=aname
                hdFileBean.hd_name = name
                hdFileBean.setHd_io(hdio)
                hdFileBean.hd_ext=hdext//文件格式
                hdFileBean.hd_size=size//大小 单位Kb
                // The quality argument is stored as hd_duration. trackFile passes the file's
                // duration in whole seconds in this slot.
                hdFileBean.hd_duration=quality  // 时长
                hdFileBean.hd_fps=fps//帧率
                hdFileBean.hd_bps=bps//码率
                hdFileBean.hd_width=width//视频分辨率宽度
                hdFileBean.hd_height=height//视频分辨率高度
                hdFileBean.hd_depth=aspectRadio//音频位深
                hdFileBean.hd_result=result//失败还是成功,可选字段
                sensorsTracker.trackHdEventFile(hdFileBean, properties)
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 后台任务
     */
    @JvmStatic
    fun trackTask(aName: String?, name: String?, duration: Float, hdTaskResult: HdTaskResult?) {
        // 时长最小为1
        val duration = if (duration > 1) duration else 1f
        // The clamped value shadows the parameter. For example, 0.4, 0 or a negative duration is
        // sent as 1, while 2.5 passes through unchanged.
        try {
            val sensorsTracker: SensorsTracker = SensorsTrackerFactory.getSensorsTracker()
            // Unlike trackFileDetails, there is no null check here. Any exception from the tracker
            // is caught and printed.
            sensorsTracker.trackTask(aName,name, duration, hdTaskResult, HdContextProperties())
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * 收银台内调用
     */
    @JvmStatic
    fun trackCashier(name: String, title: String, subitem: String) {
        try {
            val sensorsTracker: SensorsTracker? = SensorsTrackerFactory.getSensorsTracker()
            if (sensorsTracker != null) {
                val cashierBean = HdCashier()
                cashierBean.setHd_name(name)
                cashierBean.setHd_title(title)
                cashierBean.setHd_subitem(subitem)
                val properties = commerceProperties()
                // The list holds only HdEventCashier, so this AB entry applies just to the cashier
                // event.
                val eventList: MutableList<HdEvent> = Vector()
                eventList.add(HdEvent.HdEventCashier)
                // This entry carries the group name from PrivacyConsent, while commerceProperties
                // already added one with AbDiversion.abTaskName. How the two entries combine is
                // decided by HdContextProperties.
                properties.setProperty(
                    ContextProperty.AB,
                    eventList,
                    PrivacyConsent.getInstance(AppContextHolder.getContext()).abGroupName()
                )
                sensorsTracker.trackHdEventCashier(cashierBean, properties)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    /**
     * 下单
     */
    @JvmStatic
    fun trackOrder(cashierName: String, orderId: String, productIndex: Int, title: String, subitem: String) {
        try {
            val order = HdOrder()
            order.setHd_order_id(orderId)
            // Currency is always CNY, whatever the product.
            order.setHd_currency(HdCurrency.CNY)
            order.setHd_cashier_name(cashierName)
            order.setHd_cashier_title(title)
            order.setHd_subitem(subitem)
            // productIndex picks the SKU and amounts: 0 gives 38.0, 1 gives 68.0, and any other
            // value, including negatives, falls to the 98.0 case. Original and paid amounts are
            // always equal.
            when (productIndex) {
                0 -> {
                    order.setHd_sku("包月38")
                    order.setHd_suit_id("472")
                    order.setHd_original_amount(38.0f)
                    order.setHd_paid_amount(38.0f)
                }
                1 -> {
                    order.setHd_sku("包年68")
                    order.setHd_suit_id("755")
                    order.setHd_original_amount(68.0f)
                    order.setHd_paid_amount(68.0f)
                }
                else -> {
                    order.setHd_sku("终身98")
                    order.setHd_suit_id("755")
                    order.setHd_original_amount(98.0f)
                    order.setHd_paid_amount(98.0f)
                }
            }
            val sensorsTracker: SensorsTracker = SensorsTrackerFactory.getSensorsTracker()
            val properties = commerceProperties()
            val eventList: MutableList<HdEvent> = Vector()
            eventList.add(HdEvent.Order)
            // Same pattern as trackCashier, but the PrivacyConsent group name is scoped to the
            // Order event only.
            properties.setProperty(
                ContextProperty.AB,
                eventList,
                PrivacyConsent.getInstance(AppContextHolder.getContext()).abGroupName()
            )
            sensorsTracker.trackOrder(order, properties)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    /**
     * 支付
     */
    @JvmStatic
    fun trackPayment(
        cashierName: String,
        orderId: String,
        platform: HdPaidPlatform,
        productIndex: Int,
        title: String,
        hdPaymentResult: HdPaymentResult,
        subitem: String
    ) {
        try {
            val pay = HdPayment()
            pay.setHd_cashier_title(title)
            // Uses the same index-to-SKU and amount mapping as trackOrder, so an order and its
            // payment report the same SKU and price for the same index. No suit id or original
            // amount is set.
            when (productIndex) {
                0 -> {
                    pay.setHd_sku("包月38")
                    pay.setHd_paid_amount(38.0f)
                }
                1 -> {
                    pay.setHd_sku("包年68")
                    pay.setHd_paid_amount(68.0f)
                }
                else -> {
                    pay.setHd_sku("终身98")
                    pay.setHd_paid_amount(98.0f)
                }
            }
            pay.setHd_order_id(orderId)
            pay.setHd_currency(HdCurrency.CNY)
            pay.setHd_paid_platform(platform)
            pay.setHd_result(hdPaymentResult)
            pay.setHd_cashier_name(cashierName)
            pay.setHd_subitem(subitem)
            val sensorsTracker: SensorsTracker = SensorsTrackerFactory.getSensorsTracker()
            val properties = commerceProperties()
            val eventList: MutableList<HdEvent> = Vector()
            eventList.add(HdEvent.Payment)
            // Adds the PrivacyConsent group name as an AB entry scoped to the Payment event only.
            properties.setProperty(
                ContextProperty.AB,
                eventList,
                PrivacyConsent.getInstance(AppContextHolder.getContext()).abGroupName()
            )
            sensorsTracker.trackPayment(pay, properties)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    /**
     * 浏览页面
     */
    @JvmStatic
    fun trackView(aname:String,title: String,name:String) {
        val hdViewBean = HdView()
        hdViewBean.hd_title = title
        hdViewBean.hd_aname = aname
        hdViewBean.hd_name = name
        // Only an empty title suppresses the event; aname and name may be empty.
        if (title.isNotEmpty()) {
            try {
                // getSensorsTracker is called twice, once for the null check and once to send.
                if (SensorsTrackerFactory.getSensorsTracker() != null) {
                    SensorsTrackerFactory.getSensorsTracker().trackHdEventView(hdViewBean, HdContextProperties())
                }
            } catch (e:Exception) {
                Log.e("SensorsUtil", "sendSensors: 发送失败", e)
                e.printStackTrace()
            }
        }
    }
    /**
     * 浏览页面
     */
    @JvmStatic
    fun trackScreenView(title: String) {
        val hdViewBean = HdView()
        hdViewBean.hd_title = title
        // hd_aname comes from AbDiversion.abTaskName rather than a parameter, and hd_name is left
        // unset.
        hdViewBean.hd_aname = AbDiversion.abTaskName
        if (title.length > 0) {
            try {
                if (SensorsTrackerFactory.getSensorsTracker() != null) {
                    SensorsTrackerFactory.getSensorsTracker().trackHdEventView(hdViewBean, HdContextProperties())
                }
            } catch (e: Exception) {
                Log.e("SensorsUtil", "sendSensors: 发送失败", e)
                e.printStackTrace()
            }
        }
    }

    /**
     * 浏览页面
     */
    @JvmStatic
    fun trackPageView(title: String) {
        val hdViewBean = HdView()
        // Only the title is filled in; aname and name stay unset.
        hdViewBean.hd_title = title
        if (title.isNotEmpty()) {
            try {
                if (SensorsTrackerFactory.getSensorsTracker() != null) {
                    SensorsTrackerFactory.getSensorsTracker().trackHdEventView(hdViewBean, HdContextProperties())
                }
            } catch (e:Exception) {
                Log.e("SensorsUtil", "sendSensors: 发送失败", e)
                e.printStackTrace()
            }
        }
    }

    //点击事件属性
    private fun clickProperties(): HdContextProperties {
        // Each call builds new properties with one AB entry that lists the click and view events
        // and carries AbDiversion.abTaskName.
        val properties: HdContextProperties = HdContextProperties()
        val eventList: MutableList<HdEvent> = java.util.Vector()
        eventList.add(HdEvent.HdEventClick)
        eventList.add(HdEvent.HdEventView)
        properties.setProperty(
            ContextProperty.AB,
            eventList,
            AbDiversion.abTaskName
        )
        return properties
    }
    //收银台相关事件属性
    private fun commerceProperties(): HdContextProperties {
        // Builds new properties for each call. Callers such as trackCashier, trackOrder and
        // trackPayment may then add another AB entry to them.
        val properties = HdContextProperties()
        val eventList: MutableList<HdEvent> = Vector()
        eventList.add(HdEvent.HdEventCashier)
        eventList.add(HdEvent.Order)
        eventList.add(HdEvent.Payment)
        properties.setProperty(
            ContextProperty.AB,
            eventList,
            AbDiversion.abTaskName
        )
        return properties
    }

    @JvmStatic
    fun trackFile(aName: String = "", name: String = "", hdIo: HdIO, path: String, durationMs: Long, result: HdTaskResult) {
        // The extension is the text after the last dot, lowercased on the next line. For example,
        // "a/b.MP4" gives "mp4". With no dot, lastIndexOf returns -1 and the whole path is used.
        val fileExtension = path.substring(path.lastIndexOf(".") + 1)
        val hdExt = fileExtension.lowercase()

        // 根据文件类型计算时长和大小
        val (duration, sizeKb) = when (hdExt) {
            "doc", "pdf", "txt", "docx", "epub" -> {
                // 文档文件
                val sizeKbValue = File(path).length() / 1024.0f
                // Documents report a duration of 0, and size is bytes divided by 1024: 3072 bytes
                // gives 3.0. A missing file has length 0.
                Pair(0, sizeKbValue)
            }

            else -> {
                // 其他文件类型
                if (durationMs <= 0) {
                    // A zero or negative durationMs means the duration is read from the file
                    // itself through getDurationMs and then divided by 1000.
                    val file = File(path)
                    val durationSec = file.getDurationMs() / 1000
                    val durationInt = durationSec.toInt()
                    val sizeKbValue = file.length() / 1024.0f
                    Pair(durationInt, sizeKbValue)
                } else {
                    // Long division drops the fraction, so 2999 ms becomes 2 seconds.
                    val durationSec = durationMs / 1000
                    val durationInt = durationSec.toInt()
                    val sizeKbValue = File(path).length() / 1024.0f
                    Pair(durationInt, sizeKbValue)
                }
            }
        }
        // The duration goes into the quality slot, which trackFileDetails stores as hd_duration.
        // Fps, bps, width, height and depth are sent as zero.
        SensorsReporter.trackFileDetails(aName,name, hdIo,hdExt, sizeKb, duration, 0.0f, 0.0f, 0, 0, 0,result)
    }

    /**
     * Copies the account fields one-to-one into a new profile. isVIP is true for any vipType other
     * than VipType.NONE.
     */
    fun toSensorsProfile(userinfo: UserInfo): SensorsUserProfile{
        val profile=SensorsUserProfile()
        profile.uid = userinfo.uid.toString()//uid
        profile.username = userinfo.username//用户名
        profile.user_type = userinfo.accounttype//用户类型
        profile.nickname = userinfo.nickname//昵称
        profile.head_portrait = userinfo.head_portrait//头像地址
        profile.bindMobile = userinfo.bindmobile//绑定手机号
        profile.bindEmail = userinfo.bindemail//绑定邮箱地址
        profile.createTime = userinfo.createtime//账号创建时间
        profile.lastLoginIp = userinfo.lastloginip//最近一次登录的ip地址
        profile.lastLoginTime = userinfo.lastlogintime//最近一次登录时间
        profile.nowTime = userinfo.nowtime //服务器当前时间
        profile.isVIP = userinfo.vipType != VipType.NONE//是否是VIP
        return profile
    }
}
