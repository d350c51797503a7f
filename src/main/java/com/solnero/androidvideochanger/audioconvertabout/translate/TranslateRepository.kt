/*
 * Talks to a remote translation service: it builds signed JSON request bodies and wraps each
 * service call in RxJava pipelines, with one coroutine variant for quick translation. In the task
 * flow, uploadTextWhenTaskCreate creates a task and then uploads the text under it. getTaskResult
 * then polls with the returned tasktag until the server stops reporting that work is in progress,
 * and getFileDownloadUrl fetches a link for a finished task. Each body builder follows the same
 * steps: fill a map, compute an MD5 datasign over the map, add that signature, then serialise the
 * map to JSON. initRepository must run first, because every public call reads the three lateinit
 * collaborators.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

import app.settings.FeatureFlags
import android.util.Log

import com.bravotra.loginandpaylib.LoginManager
import com.google.gson.Gson
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.enums.EnLanguageCountry
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException
import com.solnero.androidvideochanger.audioconvertabout.exception.RetryWithDelay
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.FastTextTranslateBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils
import com.solnero.androidvideochanger.audioconvertabout.utils.PublicBeanManager

import io.reactivex.Observable

import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Holds no per-request state. Every body is rebuilt from singletons (server time, device UUID,
 * product info, logged-in user) each time one is needed.
 */
class TranslateRepository {
    companion object {
        private const val TAG = "TranslateRepository"
        // 创建任务重连间隔 单位是毫秒
        private const val CREATE_TASK_DELAY_MILLISECONDS = 500L
        // 创建任务重连次数
        private const val CREATE_TASK_RETRY_MAX = 3
    }

    /**
     * Created only on first use, and read only by obtainBeanFastTranslateBody to map a language
     * enum to its code and core tag.
     */
    private val converter: TranslateServiceConverter by lazy {
        TranslateServiceConverter()
    }

    /**
     * Lower-case codes that give coretag 1 in obtainBeanFastBody, matched after keyTypeTransform
     * has normalised the caller's code.
     */
    private val supportSet: HashSet<String> = hashSetOf("zh", "en", "yue", "wyw", "ja", "ko", "fr", "es", "th", "ar", "ru", "pt", "de", "it", "el", "nl", "pl", "bg", "et", "da", "fi", "cs", "ro", "sl", "sv", "hu", "cht", "vi")

    /**
     * Calling any request method before initRepository throws UninitializedPropertyAccessException
     * on these fields.
     */
    private lateinit var translationService: TranslationService
    private lateinit var schedulingHelper: SchedulingHelper
    private lateinit var responseTransformerHelper: ResponseTransformerHelper

    /**
     * Can be called again to swap collaborators. Later calls then use the new instances.
     */
    fun initRepository(
        translationService: TranslationService,
        schedulingHelper: SchedulingHelper,
        responseTransformerHelper: ResponseTransformerHelper
    ){
        this.translationService = translationService
        this.schedulingHelper = schedulingHelper
        this.responseTransformerHelper = responseTransformerHelper
    }

    /**
     * 获取单独翻译任务的下载链接，非常用文本翻译
     **/
    fun getFileDownloadUrl(bean: AddTaskBean): Observable<DownloadUrlTaskBean> {

        // obtainBean runs once, when this method is called, so all retries resend the same body
        // with the same timestamp and datasign. Here retryWhen sits after the error handle and
        // schedulers, so errors raised by the error handle are also given up to 3 retries, 500 ms
        // apart.
        return translationService.taskDownLoadUrl(obtainBean(bean))
            .compose(responseTransformerHelper.observableDefaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())
            .retryWhen(RetryWithDelay(3, CREATE_TASK_DELAY_MILLISECONDS, TAG))
    }

    /**
     * 上传文本
     */
    fun uploadText(translateString: String, uploadResponse: UploadPraResponse): Observable<BaseResponse> {
        // Unlike the other task calls, this has no retryWhen, so a failed upload reaches the
        // subscriber straight away.
        return translationService.uploadContext(uploadTextBody(translateString, uploadResponse))
            .compose(responseTransformerHelper.observableDefaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())
    }

    private fun uploadTextBody(
        translateString: String,
        response: UploadPraResponse
    ): RequestBody {
        // fileindex is fixed at "0" because createTaskBody always declares filecount "1".
        val requestParamMap = HashMap<String, Any>()
        val dataSign: String
        requestParamMap["tasktag"] = response.tasktag
        requestParamMap["timestamp"] = response.timestamp
        requestParamMap["tasktoken"] = response.tasktoken
        requestParamMap["fileindex"] = "0"

        requestParamMap["textvoice"] = translateString

        // The signature is computed before datasign is put in the map, so the signed string covers
        // every other field but not the signature itself.
        dataSign = MD5Utils.md5(ReqUtil.appendArgumentMapToMd5String(requestParamMap))
        requestParamMap["datasign"] = dataSign

        val gson = Gson().toJson(requestParamMap)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, gson)
    }

    /**
     *  查询 任务处理的返回请求
     */
    fun getTaskResult(taskTag: String): Observable<TaskResponse> {
        // The response code picks the path. 52500 becomes an ApiException whose code is -199 when
        // statusdetail is "-199", and 52500 otherwise. 20000 waits 3 s and calls this method
        // again, which builds a fresh body with a new timestamp. Any other code is emitted. For
        // example, 20000, 20000 and then 0 makes three requests about 6 s apart and emits the
        // third response.
        return translationService.getTask(translateBody(taskTag))
            .flatMap {
                // Logs every poll's code at error level, including the in-progress 20000 replies.
                Log.e("it.code", it.code.toString())
                if (it.code == 52500) {
                    if ("-199" == it.statusdetail) {
                        Observable.error(ApiException("", -199))
                    } else {
                        Observable.error(ApiException("", 52500))
                    }
                } else if(it.code == 20000){
                    // 任务仍在处理中，3 秒后重新查询
                    Observable.timer(3,TimeUnit.SECONDS)
                        .flatMap {
                            // Each poll nests a full new pipeline with its own retry and
                            // scheduling, so nesting deepens by one level for every in-progress
                            // reply.
                            getTaskResult(taskTag)
                        }
                }
                else {
                    Observable.just(it)
                }
            }.retryWhen(RetryWithDelay(5, CREATE_TASK_DELAY_MILLISECONDS, TAG))
            .compose(responseTransformerHelper.observableUnusualErrorHandle(52500))
            .compose(schedulingHelper.observableSchedulers())
    }
    /**
     * 获取任务翻译结果
     **/
    private fun translateBody(taskTag: String): RequestBody {
        // ifshowtxt "1" asks for the text result along with the task status.
        val requestParamMap = HashMap<String, Any>()
        val dataSign: String
        requestParamMap["tasktag"] = taskTag
        requestParamMap["ifshowtxt"] = "1"
        requestParamMap["productinfo"] = PublicBeanManager.mProductInfo
        requestParamMap["deviceid"] = ProfileApp.getInstance().radomUUID
        requestParamMap["devicetype"] = "android"
        if (FeatureFlags.isFeatureOne()) {
            // When the feature flag is on, a user must be logged in. Otherwise value!! throws
            // NullPointerException while the body is being built, before any request is sent.
            requestParamMap["account"] = LoginManager.getInstance().userLiveData.value!!.username
            requestParamMap["usertoken"] =  LoginManager.getInstance().userLiveData.value!!.usertoken
        }
        // Server time rather than device time goes into timestamp, which is also part of the
        // signed fields.
        requestParamMap["timestamp"] = PublicBeanManager.getInstance().serviceTime

        dataSign = MD5Utils.md5(ReqUtil.appendArgumentMapToMd5String(requestParamMap))
        requestParamMap["datasign"] = dataSign

        val gson = Gson().toJson(requestParamMap)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, gson)
    }

    /**
     * retryWhen wraps only the raw service call, so up to 3 transport failures are retried 500 ms
     * apart. Errors raised later by the default error handle are not retried.
     */
    private fun createTask(fromLanguage: String, toLanguage: String): Observable<UploadPraResponse> =
        translationService.createTask(createTaskBody(fromLanguage, toLanguage))
            .retryWhen(  //请求重连策略
                RetryWithDelay(
                            CREATE_TASK_RETRY_MAX,
                            CREATE_TASK_DELAY_MILLISECONDS,
                            TAG
                        )
            )
            .compose(responseTransformerHelper.observableDefaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())

    /**
     * 创建任务
     **/
    private fun createTaskBody(fromLanguage: String, toLanguage: String): RequestBody {
        // Read once so that filename and timestamp share one value: a server time of T gives
        // filename "T.txt" and timestamp T.
        val timeStamp = PublicBeanManager.getInstance().serviceTime;
        val requestParamMap = HashMap<String, Any>()
        val dataSign: String
        requestParamMap["tasktype"] = "fanyi"
        requestParamMap["limitsize"] = "30720"
        requestParamMap["filename"] = "$timeStamp.txt"
        requestParamMap["filecount"] = "1"
        requestParamMap["isshare"] = "0"
        if (FeatureFlags.isFeatureOne()) {
            requestParamMap["account"] = LoginManager.getInstance().userLiveData.value!!.username
            requestParamMap["usertoken"] =  LoginManager.getInstance().userLiveData.value!!.usertoken
        }
        requestParamMap["timestamp"] = timeStamp
        requestParamMap["softname"] = "迅捷视频转换器" //APP
        requestParamMap["softversion"] = "4.1.1.0"
        requestParamMap["machineid"] = ProfileApp.getInstance().radomUUID
        requestParamMap["fanyi_from"] = "auto"
        // The task's target language is taken as given. Only the quick-translate path normalises
        // codes through keyTypeTransform.
        requestParamMap["fanyi_to"] = toLanguage
        requestParamMap["parainfo"] = "maxlimit:char60000page0;"

        dataSign = MD5Utils.md5(ReqUtil.appendArgumentMapToMd5String(requestParamMap))
        requestParamMap["datasign"] = dataSign

        val gson = Gson().toJson(requestParamMap)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, gson)
    }

     /**
      * toLanguage goes out unchanged as fanyito. Only coretag depends on whether the normalised
      * code is in supportSet.
      */
     fun fastTranslateRx(translateString: String, toLanguage: String): Observable<FastTextTranslateBean> =
        translationService.quickTranslateRx(obtainBeanFastBody(translateString, toLanguage)).compose(responseTransformerHelper.observableDefaultErrorHandle())
            .compose(schedulingHelper.observableSchedulers())

    /**
     * Neither the error handle nor the scheduling helper is applied here, so exceptions from body
     * building or the service call propagate to the calling coroutine.
     */
    @Throws(Exception::class)
    suspend fun fastTranslate(
        translateString: String,
        country: EnLanguageCountry
    ): FastTextTranslateBean {
        return translationService.quickTranslate(obtainBeanFastTranslateBody(translateString,country))
    }

    /**
     * downtype is an Int rather than a String, so Gson writes it as a JSON number while most other
     * fields are strings.
     */
    private fun obtainBean(bean: AddTaskBean): RequestBody {
        val requestParamMap = HashMap<String, Any>()
        val dataSign: String
        requestParamMap["timestamp"] = PublicBeanManager.getInstance().serviceTime
        requestParamMap["deviceid"] = ProfileApp.getInstance().radomUUID
        requestParamMap["productinfo"] = PublicBeanManager.mProductInfo
        if (FeatureFlags.isFeatureOne()) {
            requestParamMap["account"] = LoginManager.getInstance().userLiveData.value!!.username
            requestParamMap["usertoken"] =  LoginManager.getInstance().userLiveData.value!!.usertoken
        }
        requestParamMap["tasktag"] = bean.tasktag
        requestParamMap["downtype"] = 2

        dataSign = MD5Utils.md5(ReqUtil.appendArgumentMapToMd5String(requestParamMap))
        requestParamMap["datasign"] = dataSign

        val gson = Gson().toJson(requestParamMap)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, gson)
    }


    /**
     * 上传数据的时候同步完成这个创建任务的请求
     */
    fun uploadTextWhenTaskCreate(
        fromLanguage: String,
        toLanguage: String,
        translateString: String
    ): Observable<UploadPraResponse> = createTask(fromLanguage, toLanguage)
        .flatMap { uploadResponse ->
            uploadText(translateString, uploadResponse).flatMap {
                // Throws away the upload's BaseResponse and re-emits the create-task response, so
                // the caller gets the tasktag it needs for getTaskResult.
                Observable.just(uploadResponse)
            }
        }.compose(responseTransformerHelper.observableDefaultErrorHandle())
        .compose(schedulingHelper.observableSchedulers())

    private fun obtainBeanFastBody(
        translateString: String,
        toLanguage: String
    ): RequestBody {
        // linkedMapOf keeps insertion order, so the JSON fields appear in the order they are put,
        // unlike the HashMap bodies.
        val requestParamMap = linkedMapOf<String, Any>()
        val dataSign: String
        requestParamMap["deviceid"] = ProfileApp.getInstance().radomUUID
        requestParamMap["timestamp"] = PublicBeanManager.getInstance().serviceTime
        requestParamMap["productinfo"] = PublicBeanManager.mProductInfo
        // For example, "ENG" is lower-cased to "eng", mapped to "en", found in supportSet, and
        // gives coretag 1. An unknown code such as "xx" passes through unchanged and gives 0.
        if (supportSet.contains(keyTypeTransform(toLanguage.lowercase(Locale.ROOT))))
            requestParamMap["coretag"] = 1
        else requestParamMap["coretag"] = 0
        requestParamMap["fanyicon"] = translateString
        requestParamMap["fanyifrom"] = "auto"
        requestParamMap["fanyito"] = toLanguage
        if (FeatureFlags.isFeatureOne()) {
            // Quick-translate bodies send only usertoken, without account.
            requestParamMap["usertoken"] =  LoginManager.getInstance().userLiveData.value!!.usertoken
        }

        dataSign = MD5Utils.md5(ReqUtil.appendArgumentMapToMd5String(requestParamMap))
        requestParamMap["datasign"] = dataSign

        val gson = Gson().toJson(requestParamMap)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, gson)
    }

    /**
     * Maps a few three-letter or alternate codes to the short forms used in supportSet. Any other
     * key is returned unchanged, so unmatched codes are simply looked up as they are.
     */
    private fun keyTypeTransform(key: String): String {
        return when (key) {
            "ara" -> "ar"
            "eng" -> "en"
            "fra" -> "fr"
            "kor" -> "ko"
            "jp" -> "ja"
            "vie" -> "vi"
            else -> key
        }
    }


    @Throws(Exception::class)
    private fun obtainBeanFastTranslateBody(
        translateString: String,
        country: EnLanguageCountry
    ): RequestBody {
        val requestParamMap = linkedMapOf<String, Any>()
        val dataSign: String
        requestParamMap["deviceid"] = ProfileApp.getInstance().radomUUID
        requestParamMap["timestamp"] = PublicBeanManager.getInstance().serviceTime
        requestParamMap["productinfo"] = PublicBeanManager.mProductInfo

        // Both the core tag and the language code come from one converter lookup, so they always
        // describe the same language.
        val settingValue = converter.getFastTranslateLanguageArg(country)
        requestParamMap["coretag"] = settingValue.coreTag
        requestParamMap["fanyicon"] = translateString
        requestParamMap["fanyifrom"] = "auto"
        requestParamMap["fanyito"] = settingValue.languageCode

        if (FeatureFlags.isFeatureOne()) {
            requestParamMap["usertoken"] =  LoginManager.getInstance().userLiveData.value!!.usertoken
        }

        dataSign = MD5Utils.md5(ReqUtil.appendArgumentMapToMd5String(requestParamMap))
        requestParamMap["datasign"] = dataSign

        val gson = Gson().toJson(requestParamMap)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, gson)
    }


}
