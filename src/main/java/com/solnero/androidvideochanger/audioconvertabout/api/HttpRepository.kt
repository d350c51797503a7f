/*
 * Serves background music, sound effects, voice lists, text-to-speech audio links, file downloads
 * and background-music uploads as suspend calls over five injected services. Network requests
 * other than the download run inside the inherited apiCall, apiCall2 or apiCall3 blocks. The class
 * id "-1000" makes the sound-effect and voice lookups read saved favourites from the local
 * database instead of the network. Text-to-speech either returns a link at once or polls a task
 * until a link appears. Uploads carry a signed map of common device and account parameters.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import app.settings.FeatureFlags

import android.text.TextUtils

import com.bravotra.loginandpaylib.LoginManager
import com.google.gson.Gson
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.exception.AppException
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.SoundEffectListBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.SpeakerListBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager

import java.io.File

import kotlinx.coroutines.delay

import okhttp3.RequestBody

/**
 * The normal service is kept here and also handed to the base repository, so both this class and
 * its base use the same instance.
 */
class HttpRepository(
    private val mNormalService: NormalService,
    private val mLocalService: LocalService,
    private val mText2VoiceService: Text2VoiceService,
    private val mOcpcService: OcpcService,
    private val speakerService: SpeakerService
) : HdBaseRepository(mNormalService) {

    /**
     * Builds the common parameter map for a signed request. The device id, timestamp, product info
     * and OS are always present, and account and token are added only when the feature flag is on.
     */
    private fun obtainBean(): MutableMap<String, Any> {
        val bodyMap = mutableMapOf<String, Any>()
        bodyMap["deviceid"] = ProfileApp.getInstance().radomUUID
        bodyMap["timestamp"] = PublicBeanManager.getInstance().serviceTime
        bodyMap["productinfo"] = PublicBeanManager.mProductInfo_v4
        bodyMap["deviceos"] = "android"
        if (FeatureFlags.isFeatureOne()) {
            bodyMap["account"] = LoginManager.getInstance().userLiveData.value!!.username
            bodyMap["usertoken"] = LoginManager.getInstance().userLiveData.value!!.usertoken
        }
        //md5
        val md5 = ReqUtil.appendArgumentMapToMd5String(bodyMap)
        // The signature is computed before "datasign" is inserted, so the signature itself is
        // never part of the signed string.
        bodyMap["datasign"] = MD5Utils.md5(md5)
        val json = Gson().toJson(bodyMap)
        return bodyMap
    }

    /**
     * The response is iterated as key/value pairs. Each non-null value gets its id set from its
     * key before being collected, and null values are dropped.
     */
    suspend fun bgmusic(): List<BackGroundVoiceData> {
        val apicall = apiCall2 {
            mText2VoiceService.bgmusic()
        }
        val newData = arrayListOf<BackGroundVoiceData>()
        apicall.forEach {
            it.value?.run {
                this.id = it.key
                newData.add(this)
            }
        }
        return newData
    }


    suspend fun delBgm(cosfilepath: String): String {
        return apiCall3 {
            mNormalService.delBgm(cosfilepath)
        }
    }

    /**
     * 下载文件
     */
    suspend fun downloadFile(url: String?, fileName: String): String {
        // A null or empty URL returns "" without any network request.
        if (url.isNullOrEmpty()) {
            return ""
        }
        val response = mNormalService.download(url)
        val file: File = mLocalService.writeResponseBodyToDisk(response, fileName)
        // A missing file after writing the body is reported as an AppException with code 1.
        if (!file.exists()) {
            throw AppException("文件下载失敗", 1)
        }
        return file.absolutePath
    }

    /**
     * 音效分类
     */
    suspend fun requestSoundEffectClassify(): List<SoundEffectClassify> {
        return apiCall {
            mNormalService.getSoundEffectClassify()
        }.classify
    }

    /**
     * 音效列表
     * -1000 收藏列表
     */
    suspend fun requestSoundEffect(classid: String): List<SoundEffect> {
        // "-1000" reads favourites from the local database and rebuilds each SoundEffect from its
        // stored JSON, with no network call.
        if (classid == "-1000") {
            var listData = arrayListOf<SoundEffect>()
            SoundEffectListBeanDbUtil.loadAll().forEach {
                listData.add(Gson().fromJson(it.soundEffect, SoundEffect::class.java));
            }
            return listData
        } else {
            return apiCall {
                mNormalService.getSoundEffect(classid)
            }.data
        }
    }

    /**
     * 语音列表
     * -1000 收藏列表
     */
    suspend fun requestVoiceList(classid: String): SpeakerClassifyData {
        // Favourites are wrapped with a null first argument, so callers get a speaker list but no
        // classification data for this case.
        if (classid == "-1000") {
            var listSpeakerData = arrayListOf<SpeakerNewBean>()
            SpeakerListBeanDbUtil.loadAll().forEach {
                listSpeakerData.add(Gson().fromJson(it.newSpeaker, SpeakerNewBean::class.java))
            }
            return SpeakerClassifyData(null, listSpeakerData)
        } else {
            return apiCall {
                speakerService.getVoiceList(classid, "0")
            }
        }

    }

    /**
     * 文字转语音
     */
    suspend fun texttoaudio(
        text: String,
        voice: String,
        supplier: String,
        volume: Int=5,
        speech_rate: Int=5,
    ): String {
        //请求生成音频
        val bean = apiCall2 {
            // Volume and speech rate default to 5 and are sent as strings.
            mText2VoiceService.texttoaudio(text, voice, supplier, volume.toString(), speech_rate.toString())
        }
        // A link in the first response is returned directly. Otherwise the task id drives polling.
        if (bean.file_link != null) {
            return bean.file_link!!
        } else {
            var taskId = bean.task_id
            if (!TextUtils.isEmpty(taskId)) {
                // Waits 2 seconds before the first status query for the task.
                delay(2000) //适当延时请求
                //请求任务{taskId}的结果
                val taskbean = apiCall2 {
                    mText2VoiceService.textTaskInfo(taskId!!)
                }
                var file_link = taskbean.file_link
                // Keeps querying every 2 seconds for as long as the returned link stays empty.
                while (TextUtils.isEmpty(file_link)) {
                    delay(2000) //适当延时请求
                    //请求任务{taskId}的结果
                    val taskbean = apiCall2 {
                        mText2VoiceService.textTaskInfo(taskId!!)
                    }
                    file_link = taskbean.file_link
                }

                if (!TextUtils.isEmpty(file_link)) {
                    return file_link!!
                } else {
                    throw AppException("获取音频失败", -1)
                }
            } else {
                // An empty or null task id with no link fails with code -1.
                throw AppException("获取音频失败", -1)
            }
        }

    }

    suspend fun uploadBgm(
        filename: String,
        maxsize: String,
        foldername: String,
        chunk: String,
        body: RequestBody
    ): String {
        // obtainBean runs on every upload, so each request carries a fresh timestamp and
        // signature.
        return apiCall3 {
            mNormalService.uploadBgm(
                obtainBean(),
                filename,
                maxsize,
                foldername,
                chunk,
                body
            )
        }
    }

}
