/*
 * Gets the server base URL from AppConfig.serverUrl, given a fixed URL argument.
 */
package app.config

import app.common.AppConfig

object ServerConfig {

    /** 服务端 baseUrl */
    fun getBaseUrl(): String = AppConfig.serverUrl("https://server.example/")
}
