/*
 * Checks on a new thread whether an address answers with a status from 100 to 399, and reports the
 * answer through the callback. Setup runs on the caller's thread, so a failure there reports false
 * on that thread.
 */
package com.elvivik.allcommon.utils

import java.net.HttpURLConnection
import java.net.URL

object UrlReachabilityChecker {

    private var connectThread: Thread? = null

    fun checkUrl(address: String, timeoutMs: Int, resultLoad: (Boolean) -> Unit) {
        // Only the most recent thread is kept, and an interrupt does not stop its callback by
        // itself.
        connectThread?.interrupt()
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(address)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.useCaches = false
            urlConnection.instanceFollowRedirects = true

            // Short timeouts are raised to one second: 300 becomes 1000, while 5000 stays 5000.
            val timeout = if (timeoutMs < 1000) 1000 else timeoutMs
            urlConnection.connectTimeout = timeout
            urlConnection.readTimeout = timeout

            connectThread = Thread {
                probeConnection(urlConnection!!, resultLoad)
            }

            connectThread?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            resultLoad(false)
        }
    }

    private fun probeConnection(conn: HttpURLConnection, resultLoad: (Boolean) -> Unit) {
        try {
            conn.connect()
            val code = conn.responseCode
            // Redirects are followed, so a 301 yields the target's code. A final 200 gives true
            // and a 404 gives false.
            resultLoad(code in 100..399)
        } catch (e: Exception) {
            e.printStackTrace()
            resultLoad(false)
        } finally {
            conn.disconnect()
        }
    }
}
