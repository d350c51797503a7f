// Stand-in for the outside statistics/OAID SDK (app.sdk.AnalyticsSdk), which can't be had: it keeps the
// settings it is started with and, with no device OAID provider here, delivers no OAID. The events
// themselves go through Sensors Analytics (SensorsDataAPI), which SdkInitializer starts.
package app.sdk

import android.app.Application
import app.http.HttpRequestBuilder

/**
 * Stand-in for the statistics/OAID SDK: keeps the settings it is started with; sends nothing and,
 * having no device OAID provider here, delivers no OAID.
 */
object AnalyticsSdk {
    var application: Application? = null
        private set
    var appId: String = ""
        private set
    var request: HttpRequestBuilder.HttpRequest? = null
        private set

    fun init(application: Application, appId: String, request: HttpRequestBuilder.HttpRequest) {
        this.application = application
        this.appId = appId
        this.request = request
    }

    /** The callback runs only when a device OAID is available; this stand-in has none. */
    fun fetchOaid(callback: (String) -> Unit) {
    }
}
