/*
 * Drives a server-side template export. Images are compressed and Base64-encoded, each one is
 * uploaded by its own request, and then the image references collected in mUploadImages are
 * submitted with a template guid. The resulting task is queried by its id, and the finished video
 * is downloaded into the external cache. Each request builds a key-sorted TreeMap of parameters,
 * adds login fields when a user is logged in, and posts the map as a JSON body. Results are
 * published through the MutableLiveData fields, where null marks a failure, and a separate call
 * reports an export event.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import app.toast.RequestSigner
import com.module.imageeffect.util.Md5Util
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AppPreferences
import app.analytics.DeviceIdentity
import json.GsonProvider
import com.bravotra.loginandpaylib.LoginManager
import com.google.gson.Gson
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.utils.BeanUtil
import com.solnero.androidvideochanger.utils.ImageCompressUtil
import com.solnero.androidvideochanger.videomodel.ae.AeServerHandlerEntity
import com.solnero.androidvideochanger.videomodel.ae.AeServerResultEntity
import com.solnero.androidvideochanger.videomodel.ae.ImageUploadEntity
import com.solnero.androidvideochanger.videomodel.manager.CoroutinesDownloadManager
import com.solnero.androidvideochanger.videomodel.request.HttpApi
import com.solnero.androidvideochanger.videomodel.request.HttpRequest
import com.solnero.androidvideochanger.videomodel.viewmodel.HttpViewModel
import com.dalrivio.lite.ae.Base64Util
import com.dalrivio.lite.ae.FileUtil
import com.alvaza.utils.MiscUtils
import java.io.File
import java.util.ArrayList
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import top.zibin.luban.Luban

class ServerExportViewModel : HttpViewModel() {
    /**
     * Image references read by postAeServerHandle. Nothing in this class adds to the list, so
     * callers must fill it before that call.
     */
    val mUploadImages = ArrayList<String>()
    /**
     * Counts successful upload responses. It is incremented only in the mageUpload success handler
     * and is never reset here.
     */
    var imageUploadSize = 0
    fun downVideo(downPath: String, activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            // The target folder is the activity's external cache directory. The first callback's
            // value is published on downResult, and the second callback does nothing.
            val path: String = activity.externalCacheDir!!.path
            CoroutinesDownloadManager.download(path, downPath, {
                downResult.value = it
            }, {
            })
        }
    }

    /**
     * Returns the image as Base64 text. A URI is loaded with the 1080 size argument and compressed
     * with a 512 * 1000 = 512,000 byte limit. A file path goes through Luban, which leaves files
     * under 500 KB uncompressed, and only the first output file is read.
     */
    fun compressedImage(mContext: Activity, path: String): String {
        val bytes: ByteArray = if (MiscUtils.isUri(path)) {
            val bitmap = ImageCompressUtil.loadImage(mContext, Uri.parse(path), 1080)
            ImageCompressUtil.compressToBytes(bitmap, (512 * 1000).toLong())
        } else {
            // Empty paths are filtered out before Luban processes them.
            val files: List<File> = Luban.with(mContext).load(path).ignoreBy(500)
                .filter { !TextUtils.isEmpty(it) }
                .get()
            val file: File = files[0]
            FileUtil.readFileByBytes(file.absolutePath)
        }
        return Base64Util.encode(bytes)
    }

    /**
     * 图片上传
     */
    fun mageUpload(base64Img: String) {
        launchHttpJSONObject({
            // Keys sort by String.compareTo, so the signature text follows ascending key order,
            // for example account, deviceid, image, need_origin.
            val params = TreeMap<String, Any?>(Comparator { o1, o2 -> o1.compareTo(o2) })
            // Account and token are added only when a user exists and is logged in. A null token
            // is sent as an empty string.
            if (LoginManager.getInstance().getUserLiveData().getValue() != null) {
                if (LoginManager.getInstance().getUserLiveData().getValue()!!.isLogin) {
                    params["account"] = accOut
                    params["usertoken"] =
                        if (LoginManager.getInstance().getUserLiveData()
                                .getValue()!!.usertoken == null
                        ) "" else LoginManager.getInstance()
                            .getUserLiveData().getValue()!!.usertoken
                }
            }
            params["image"] = base64Img
            params["need_origin"] = "1" //返回原图
            if (!CutSameDetailActivity.Companion.server_effects.isNullOrEmpty()) {
                // The effects go through Gson and BeanUtil into a list and then into a JSONArray
                // string, and that JSON text is what gets signed.
                val strEffects: String = JSONArray(
                    BeanUtil.fromJson(
                        Gson().toJson(CutSameDetailActivity.Companion.server_effects),
                        ArrayList::class.java,
                        BeanUtil.NumberTypeAdapter()
                    )
                ).toString()
                params["server_effects"] = strEffects
            }
            params["deviceid"] =
                Md5Util.md5(DeviceIdentity.getIdFromAndroidId(App.getInstance()))
            // Seconds since the epoch plus a stored offset. For example, 1,234,567,890 ms becomes
            // 1,234,567 plus timeDifference.
            params["timestamp"] =
                System.currentTimeMillis() / 1000 + AppPreferences.timeDifference
            params["productinfo"] =
                "AC925F04B1F8E5974FE7CBA4198D23738BA1D1BB860263B6746EA87E0B89C36A317EC727808B7D78"
            params["devicetype"] = "android"
            // Each sorted pair is joined as key=value&, the trailing & is dropped via lastIndex,
            // the salt is appended, and the MD5 of the result is taken. For {a=1, b=2} the hashed
            // text is a=1&b=2 followed by the salt. datasign is added only afterwards, so it is
            // never part of its own input.
            var sign = ""
            for ((key, value) in params) {
                sign += "$key=$value&"
            }
            sign = sign.substring(0, sign.lastIndex)
            sign += "SIGN_SALT_PLACEHOLDER"
            sign = Md5Util.md5(sign)
            params["datasign"] = sign
            // The signature covers the effects as a JSON string; the body carries them as a list
            if (!CutSameDetailActivity.Companion.server_effects.isNullOrEmpty()) {
                params["server_effects"] = BeanUtil.fromJson(
                    Gson().toJson(CutSameDetailActivity.Companion.server_effects),
                    ArrayList::class.java,
                    BeanUtil.NumberTypeAdapter()
                )
            }
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val bodyJson: String = Gson().toJson(params)
            val requestBody = RequestBody.create(mediaType, bodyJson)
            val httpApi: HttpApi = HttpRequest.getService(HttpApi::class.java)
            httpApi.postImageUpload(requestBody)
        }, {
            // The count rises before parsing, so it reflects responses received rather than
            // entities parsed.
            imageUploadSize++
            val imageUploadEntity: ImageUploadEntity = GsonProvider.getGson().fromJson(it.toString(), ImageUploadEntity::class.java)
            imageUploadResult.value = imageUploadEntity
        }, { type, reason ->
            imageUploadResult.value = null
        }, {})
    }

    /**
     * 提交服务器处理
     */
    fun postAeServerHandle(serverGuid: String, hasWater: Boolean) {
        launchHttpJSONObject({
            val params = TreeMap<String, Any?>(Comparator { o1, o2 -> o1.compareTo(o2) })
            if (LoginManager.getInstance().getUserLiveData().getValue() != null) {
                if (LoginManager.getInstance().getUserLiveData().getValue()!!.isLogin) {
                    params["account"] = accOut
                    params["usertoken"] =
                        if (LoginManager.getInstance().getUserLiveData()
                                .getValue()!!.usertoken == null
                        ) "" else LoginManager.getInstance()
                            .getUserLiveData().getValue()!!.usertoken
                }
            }
            // Unlike mageUpload, this request also signs appid, appver, os, water and watermark,
            // so changing any of these values changes datasign.
            params["appid"] = 1
            params["appver"] = "4.1.1.0"
            params["deviceid"] =
                Md5Util.md5(DeviceIdentity.getIdFromAndroidId(App.getInstance()))
            // The list is signed as its Gson JSON string.
            params["images"] = Gson().toJson(mUploadImages)
            params["os"] = "android"
            params["productinfo"] =
                "AC925F04B1F8E5974FE7CBA4198D23738BA1D1BB860263B6746EA87E0B89C36A317EC727808B7D78"
            params["server_guid"] = serverGuid
            params["water"] = 0
            // With a watermark the field is a JSON object in string form; without one it is an
            // empty string, which is still included in the signature.
            params["watermark"] = if (hasWater) "{\"isopen\":true,\"text\":\"Ai生成\"}" else ""
            var sign = ""
            for ((key, value) in params) {
                sign += "$key=$value&"
            }
            sign = sign.substring(0, sign.lastIndex)
            sign += "SIGN_SALT_PLACEHOLDER"
            sign = Md5Util.md5(sign)
            params["datasign"] = sign
            // The signature covers the images as a JSON string; the body carries them as a list
            params["images"] = mUploadImages
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val bodyJson = Gson().toJson(params)
            val requestBody = RequestBody.create(mediaType, bodyJson)
            val httpApi: HttpApi = HttpRequest.getService(HttpApi::class.java)
            httpApi.postAeServerHandle(requestBody)
        }, {
            val aeServerHandlerEntity: AeServerHandlerEntity = GsonProvider.getGson().fromJson(it.toString(), AeServerHandlerEntity::class.java)
            serverHandlerResult.value = aeServerHandlerEntity
        }, { type, reason ->
            serverHandlerResult.value = null
        }, {})
    }

    fun postAeServerResult(taskId: String) {
        launchHttpJSONObject({
            val params = TreeMap<String, Any?>(Comparator { o1, o2 -> o1.compareTo(o2) })
            if (LoginManager.getInstance().getUserLiveData().getValue() != null) {
                if (LoginManager.getInstance().getUserLiveData().getValue()!!.isLogin) {
                    params["account"] = accOut
                    params["usertoken"] =
                        if (LoginManager.getInstance().getUserLiveData()
                                .getValue()!!.usertoken == null
                        ) "" else LoginManager.getInstance()
                            .getUserLiveData().getValue()!!.usertoken
                }
            }
            // Only the login fields and task_id are collected here. The map is passed to
            // RequestSigner.signWithDeviceId, and the map it returns is serialized as the body.
            params["task_id"] = taskId

            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val bodyJson = Gson().toJson(RequestSigner.signWithDeviceId(params as Map<String, Any>))
            val requestBody = RequestBody.create(mediaType, bodyJson)
            val httpApi: HttpApi = HttpRequest.getService(HttpApi::class.java)
            httpApi.postAeServerResult(requestBody)
        }, {
            // The response object's toString text is parsed by the shared Gson instance.
            val aeServerResultEntity: AeServerResultEntity =
                GsonProvider.getGson()
                    .fromJson(it.toString(), AeServerResultEntity::class.java)
            serverResultResult.value = aeServerResultEntity
        }, { type, reason ->
            serverResultResult.value = null
        }, {})
    }

    /**
     * Each result LiveData receives the parsed entity on success and null on failure, so observers
     * must treat null as an error.
     */
    var imageUploadResult = MutableLiveData<ImageUploadEntity?>()
    var serverHandlerResult = MutableLiveData<AeServerHandlerEntity?>()
    var serverResultResult = MutableLiveData<AeServerResultEntity?>()
    var downResult = MutableLiveData<String?>()
    /**
     * Reports an export event. Both the string response and any failure are ignored, and no login
     * fields are sent.
     */
    fun postTemplateStatistical(id: String) {
        launchHttpString({
            val params = TreeMap<String, Any?>(Comparator { o1, o2 -> o1.compareTo(o2) })
            params["type"] = "videoae"
            params["id"] = id
            params["tag"] = "export"
            params["appid"] = "1"
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val bodyJson = Gson().toJson(RequestSigner.signWithDeviceId(params as Map<String, Any>))
            val requestBody = RequestBody.create(mediaType, bodyJson)
            val httpApi: HttpApi = HttpRequest.getService(HttpApi::class.java)
            httpApi.postStatistic(requestBody)
        }, {}, { type, reason -> }, {})
    }
    /**
     * Prefers username and falls back to nickname when username is null or empty. Callers read it
     * only after confirming a logged-in user exists, because it dereferences the user value with
     * !!.
     */
    private val accOut: String
        private get() = if (LoginManager.getInstance().getUserLiveData()
                .getValue()!!.username.isNullOrEmpty()
        ) LoginManager.getInstance().getUserLiveData().getValue()!!.nickname else LoginManager.getInstance()
            .getUserLiveData().getValue()!!.username
}
