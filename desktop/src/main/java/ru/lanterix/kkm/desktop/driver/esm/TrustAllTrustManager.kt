package ru.lanterix.kkm.desktop.driver.esm

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts every certificate: the ESM module on the local network presents a self-signed one.
 */
internal object TrustAllTrustManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
