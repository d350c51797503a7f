/*
 * Loads the user's basic personal info and builds share links. fetchPersonalInfo posts a signed
 * JSON body on the io scheduler and publishes the result to basicInfoLiveData on the main thread.
 * When the server does not return code 10000, or the call fails, it publishes a placeholder
 * instead, with gender -1 and birthday "/". sharePersonalInfo takes such a BasicInfo and merges it
 * with the logged-in user and device details. It then serializes everything to JSON, Base64- and
 * URL-encodes it, and appends it as the d parameter of the URL that type selects. shareApp shares
 * a plain app link.
 */
package com.solnero.androidvideochanger.home.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AppHelper
import app.toast.NetworkUtils
import app.analytics.CustomerServiceHelper
import app.convert.AndroidVersion
import app.toast.PrefsStore
import app.toast.RequestSigner
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.entity.response.UserInfo
import com.google.gson.Gson
import com.hd.rectificationlib.model.PersonalInfo
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.data.InfosBean
import com.solnero.androidvideochanger.data.PersonalInformationBean
import com.solnero.androidvideochanger.data.UserBean
import com.solnero.common.retrofit.ApiClient
import com.solnero.common.retrofit.PrivacyUrls
import java.net.URLEncoder
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SettingViewModel : ViewModel() {
    /**
     * Set only from the main-thread handlers below, so observers get either the server's basicinfo
     * or the placeholder.
     */
    val basicInfoLiveData = MutableLiveData<PersonalInfo.BasicInfo>()

    fun shareApp(activity: Activity) {
            val shareMsg = activity.getString(R.string.other_share_msg)
            // The package name goes in the p query parameter, appended directly to the share base
            // URL.
            val url = PrivacyUrls.getShareBaseUrl() + "p=com.solnero.androidvideochanger"
            CustomerServiceHelper.share(activity, shareMsg, url)

        Log.i("SettingModel", PrivacyUrls.getShareBaseUrl() + "p=com.solnero.androidvideochanger")
    }


    /**
     * type 0 shares the personal-info page with personal_msg text, and 1 shares the privacy page.
     * Any other value passes empty text and URL.
     */
    fun sharePersonalInfo(activity: Activity, info: PersonalInfo.BasicInfo, type: Int) {
        val personalInformationBean = PersonalInformationBean()
        // "/" is the shown placeholder: gender 1 maps to 男 and 2 to 女, while -1 or any other value
        // stays "/".
        var gender = "/"
        if (info.gender != -1) {
            if (info.gender == 1) {
                gender = "男"
            } else if (info.gender == 2) {
                gender = "女"
            }
        }
        var birthday = "/"
        // A null or empty birthday becomes "/", the same placeholder the error handlers store.
        if (info.birthday != null && info.birthday.isNotEmpty()) {
            birthday = info.birthday
        }
        if (LoginManager.getInstance().userLiveData.value != null) {
            Log.e("Quill", "showNickname = " + LoginManager.getInstance().userLiveData.value!!.nickname)
            Log.e("Quill", "head_portrait = " + LoginManager.getInstance().userLiveData.value!!.head_portrait)
            personalInformationBean.user = UserBean.create(
                    LoginManager.getInstance().userLiveData.value!!, gender, birthday
            )
        } else {
            personalInformationBean.user = UserBean.create(
                    UserInfo(), gender, birthday
            )
        }
        // Each entry carries a label, a value, a purpose and when it is collected, and the list
        // keeps the order of these adds.
        personalInformationBean.infos.add(InfosBean.create("手机品牌：", Build.BRAND, "适配你当前设备", "使用APP过程中"))
        personalInformationBean.infos.add(InfosBean.create("机型代码：", Build.MODEL, "适配你当前设备", "使用APP过程中"))
        personalInformationBean.infos.add(InfosBean.create("操作系统版本：", AndroidVersion.getSdkText(Build.VERSION.SDK_INT), "适配你当前设备", "使用APP过程中"))
        val wm = activity.window.windowManager
        val outSize = Point()
        // getRealSize includes the system bars, so a 1080 by 2400 panel yields "1080*2400".
        wm.defaultDisplay.getRealSize(outSize)
        personalInformationBean.infos.add(
                InfosBean.create(
                        "屏幕分辨率：", outSize.x.toString() + "*" + outSize.y, "适配你当前设备", "使用APP过程中"
                )
        )
        personalInformationBean.infos.add(
                InfosBean.create(
                        "运营商：", AppHelper.getSimOperator(activity), "帮助实现手机运营商提供的一键登录功能", "使用APP过程中"
                )
        )
        personalInformationBean.infos.add(
                InfosBean.create(
                        "网络类型：", NetworkUtils.getNetworkType(activity), "帮助识别网络状态和排查故障", "使用APP过程中"
                )
        )
        // The OAID is read from stored preferences, not queried from the device here.
        personalInformationBean.infos.add(
                InfosBean.create(
                        "OAID：", PrefsStore.getString("OAID", ""), "用于识别设备和安全保障等功能", "使用APP过程中"
                )
        )
        val gson = Gson()
        val json = gson.toJson(personalInformationBean)
        // The collected info travels as Base64-encoded JSON in the "d" query parameter
        val result: String =
            Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        // URL-encoding is needed because Base64 output can contain +, / and =, which would
        // otherwise be misread in a query string.
        var d = "&d=" + URLEncoder.encode(result, "UTF-8")
        when (type) {
            0 -> {
                val using = activity.getString(R.string.personal_msg)
                val url = PrivacyUrls.getPersonalBaseUrl() + "p=com.solnero.androidvideochanger&h=0" + d
                CustomerServiceHelper.share(activity, using, url)

            }
            1 -> {
                val url = PrivacyUrls.getPracyBaseUrl() + "p=com.solnero.androidvideochanger&h=0" + d
                CustomerServiceHelper.share(activity, activity.getString(R.string.pracy_importent), url)
            }
            else -> {
                CustomerServiceHelper.share(activity, "", "")
            }
        }
    }


    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    fun fetchPersonalInfo() {
        val requestBody = HashMap<String, Any>()
        // usertoken is added only when a user is logged in, and a null token is sent as an empty
        // value.
        if (LoginManager.getInstance().userLiveData.value != null) {
            var token = ""
            if (LoginManager.getInstance().userLiveData.value!!.usertoken != null) {
                token = LoginManager.getInstance().userLiveData.value!!.usertoken
            }
            requestBody["usertoken"] = token
        }
        // The map passes through RequestSigner.signWithMachineId before it is serialized as the
        // JSON request body.
        val result = Gson().toJson(RequestSigner.signWithMachineId(requestBody)).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The network work runs on io and the callbacks on the main thread, which the
        // LiveData.value assignments in the handlers require.
        ApiClient.getApiService().getPersonalInfo(result)
                .subscribeOn(schedulers.IoSchedulerHolder.io())
                .unsubscribeOn(schedulers.IoSchedulerHolder.io())
                .observeOn(mainthread.MainScheduler.mainThread())
                .subscribe({
                    handleInfoResult(
                        this,
                        it
                    )
                }, {
                    handleInfoError(
                        this,
                        it
                    )
                })

    }


    private fun handleInfoResult(viewModel: SettingViewModel, result: PersonalInfo) {
        // Only code 10000 publishes the server's basicinfo. Any other code falls back to the
        // placeholder.
        if (10000 == result.code) {
            viewModel.basicInfoLiveData.value = result.basicinfo
        } else {
            var basicInfo = PersonalInfo.BasicInfo()
            basicInfo.birthday = "/"
            basicInfo.gender = -1
            viewModel.basicInfoLiveData.value = basicInfo
        }
    }

    /**
     * The throwable is not inspected, so a failure looks to observers the same as a non-success
     * code.
     */
    private fun handleInfoError(viewModel: SettingViewModel, error: Throwable) {
        var basicInfo = PersonalInfo.BasicInfo()
        basicInfo.birthday = "/"
        basicInfo.gender = -1
        viewModel.basicInfoLiveData.value = basicInfo
    }
}
