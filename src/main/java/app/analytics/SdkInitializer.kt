/*
 * Starts the app's third-party SDKs: an OAID lookup whose result is cached in PrefsStore under
 * "OAID", then the analytics SDK and Sensors Analytics, both given the same stats-server request.
 */
package app.analytics

import android.app.Application
import app.common.AppConfig
import app.http.HttpRequestBuilder
import app.sdk.AnalyticsSdk
import app.toast.PrefsStore
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.solnero.androidvideochanger.main.App

/**
 * 第三方 SDK 初始化（统计、OAID）。
 */
class SdkInitializer(private val application: Application) {

    fun init() {
        initOaid()
        initAnalytics()
    }

    /**
     * 获取Oaid成功之后保存于PrefsStore中
     */
    private fun initOaid() {
        AnalyticsSdk.fetchOaid { oaid -> PrefsStore.putString("OAID", oaid) }
    }

    private fun initAnalytics() {
        App.startTime = System.currentTimeMillis()
        // The request joins the stats server's /sa endpoint (project app_project) with a separate
        // base URL; Sensors below reuses only its url.
        val request = HttpRequestBuilder.builder()
            .url(AppConfig.StatsServerUrl + "/sa?project=app_project")
            .baseUrl(AppConfig.KuaishouApiBaseUrl)
            .build()
        AnalyticsSdk.init(
            application,
            AppConfig.AnalyticsAppId,
            request,
        )
        // Sensors Analytics, which SensorsTracker's events go through, reports to the same stats server.
        SensorsDataAPI.startWithConfigOptions(application, SAConfigOptions(request.url))
    }
}
