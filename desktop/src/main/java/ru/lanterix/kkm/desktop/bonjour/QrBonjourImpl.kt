/*
 * Advertises services over multicast DNS under one fixed service type. A single MulticastDNS and a
 * lazily created QRBonjour both get contexts from one IO scope, whose handler logs failures as
 * warnings. The first publish call creates the QRBonjour, and later calls reuse it, so later host
 * values are ignored. close cancels the scope, then closes both objects.
 */
package ru.lanterix.kkm.desktop.bonjour

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.newCoroutineContext
import ru.lanterix.bonjour.PublishingService
import ru.lanterix.bonjour.QRBonjour
import ru.lanterix.bonjour.platform.QRBonjour
import ru.lanterix.logger.core.extension.debug
import ru.lanterix.logger.core.extension.warn
import ru.lanterix.logger.platform.Logger
import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.utils.NetworkUtils

private const val SERVICE_TYPE = "_qrtspiot._tcp.local."

internal class QrBonjourImpl(private val networkUtils: NetworkUtils) : DesktopBonjour {
    private val logger = Logger(this)

    /**
     * Uncaught coroutine failures are only logged as warnings, not rethrown.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.warn(throwable)
    }

    private val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)
    /**
     * This must stay below scope, because newContextFromScope reads scope during construction.
     */
    private val multicastDNS = MulticastDNS(networkUtils, newContextFromScope())
    private var bonjour: QRBonjour? = null

    override fun publish(host: String, serviceName: String, port: Int, txt: Map<String, String?>) {
        val currentBonjour = this.bonjour ?: QRBonjour(host, multicastDNS, networkUtils, context = newContextFromScope())
            .also { bonjour = it }

        val serviceInfo = PublishingService(
            type = SERVICE_TYPE,
            name = serviceName,
            port = port,
            attributes = txt
        )

        currentBonjour.registerService(serviceInfo)
        logger.debug { "Registered Bonjour service: $serviceInfo" }
    }

    override fun close() {
        // Contexts from newContextFromScope carry this scope's job, so cancelling it stops their
        // work before the objects close.
        scope.cancel()
        bonjour?.close()
        bonjour = null
        multicastDNS.close()
    }

    // Child context of the shared scope, running on the default dispatcher
    private fun newContextFromScope(): CoroutineContext = scope.newCoroutineContext(Dispatchers.Default)
}
