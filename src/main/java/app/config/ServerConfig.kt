package app.config

/**
 * The trailing slash lets relative paths append directly to this base.
 */
object ServerConfig {

    /** 服务端 baseUrl */
    fun getBaseUrl(): String = "https://server.example/"
}
