/*
 * Implements X509TrustManager by forwarding certificate checks and accepted issuers to the
 * platform default trust manager, which is looked up once on first use.
 */
package com.solnero.androidvideochanger.videomodel

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCerts : X509TrustManager {
    // platform default trust manager that performs the actual certificate checks
    private val defaultTrustManager: X509TrustManager by lazy {
        // A null KeyStore makes the factory load the system's default trusted CAs. The first
        // X509TrustManager it yields is kept, and first() throws NoSuchElementException if there
        // is none.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (chain.isNullOrEmpty() || authType == null) return
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (chain.isNullOrEmpty() || authType == null) return
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
