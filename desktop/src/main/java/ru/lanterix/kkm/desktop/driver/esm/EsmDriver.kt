/*
 * Queries a local JSON service over HTTPS through a Ktor client on the OkHttp engine. The
 * constructor's host and port become the default URL of every request, so info() only names the
 * route from Version2Route.Info and decodes the JSON reply into EsmInfo. The one client lives as
 * long as the driver and is released by close(), so info() calls must come before close().
 */
package ru.lanterix.kkm.desktop.driver.esm

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.plugins.resources.get
import io.ktor.http.ContentType
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.Json
import ru.lanterix.kkm.desktop.driver.esm.model.EsmInfo
import ru.lanterix.kkm.desktop.driver.esm.route.Version2Route

// Accepts any server certificate
private val TrustAllSslContext: SSLContext =
    SSLContext.getInstance("TLS").apply {
        init(null, arrayOf(TrustAllTrustManager), SecureRandom())
    }

class EsmDriver(
    private val host: String = DEFAULT_HOST,
    private val port: Int = DEFAULT_PORT,
) : AutoCloseable {
    private val httpClient: HttpClient =
        HttpClient(OkHttp) {
            defaultRequest {
                url {
                    protocol = URLProtocol.HTTPS
                    this.host = this@EsmDriver.host
                    this.port = this@EsmDriver.port
                }
                contentType(ContentType.Application.Json)
            }
            // A non-2xx reply throws a Ktor response exception instead of being decoded, so info()
            // never returns a body built from an error page.
            expectSuccess = true
            engine {
                config {
                    // Certificate and host name are not verified
                    sslSocketFactory(TrustAllSslContext.socketFactory, TrustAllTrustManager)
                    hostnameVerifier { _, _ -> true }
                }
            }
            install(Resources)
            install(HttpTimeout) {
                // Each request, including reading the reply, must finish within 10 seconds or
                // fail.
                requestTimeoutMillis = REQUEST_TIMEOUT_MS
            }
            install(ContentNegotiation) {
                json(
                    Json {
                        // Extra fields in a reply are skipped instead of failing the decode into
                        // EsmInfo.
                        ignoreUnknownKeys = true
                    },
                )
            }
        }

    suspend fun info(): EsmInfo {
        return httpClient.get(Version2Route.Info()).body()
    }

    override fun close() {
        httpClient.close()
    }

    companion object {
        /**
         * By default the driver reaches the service on the loopback address, port 51401.
         */
        const val DEFAULT_HOST = "127.0.0.1"
        const val DEFAULT_PORT = 51401

        private const val REQUEST_TIMEOUT_MS = 10_000L
    }
}
