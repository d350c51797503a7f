package app.http

/**
 * Builds the server settings handed to the analytics SDK: the report URL and the base URL.
 */
class HttpRequestBuilder {
    private var url: String = ""
    private var baseUrl: String = ""

    fun url(url: String) = apply { this.url = url }

    fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

    fun build(): HttpRequest = HttpRequest(url, baseUrl)

    class HttpRequest(val url: String, val baseUrl: String)

    companion object {
        @JvmStatic
        fun builder(): HttpRequestBuilder = HttpRequestBuilder()
    }
}
