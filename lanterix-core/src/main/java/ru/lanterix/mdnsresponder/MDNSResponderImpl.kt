/*
 * Keeps one running MDNSIPResponder per hostname, stored in a map keyed by the hostname lowercased
 * element by element. The public calls only launch coroutines on the scope, and each takes the
 * mutex before touching the map, so map changes happen one at a time. Register replaces an entry,
 * unregister closes and removes it, and close shuts every responder down and then cancels the
 * scope.
 */
package ru.lanterix.mdnsresponder

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.extension.create
import ru.lanterix.logger.core.extension.debug
import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.factory.DNSFactory

/**
 * Создает массовое вещание IP имени хоста в локальной сети, согласно протоколу mDNS.
 *
 * Может быть закрыт отменой родительской области или [close].
 */
internal class MDNSResponderImpl(
    coroutineContext: CoroutineContext,
    private val multicastDNS: MulticastDNS,
    private val dnsFactory: DNSFactory,
    private val loggerFactory: LoggerFactory
) : MDNSResponder {

    private val logger = loggerFactory.create<MDNSResponderImpl>()
    private val scope = CoroutineScope(coroutineContext)
    /**
     * Keys are lowercased, so "Host" and "host" share one entry, while the stored JobHostname
     * keeps the casing it was registered with. Reads and writes go through mutex.
     */
    private val jobHostnames = mutableMapOf<Hostname, JobHostname>()
    private val mutex = Mutex()

    /**
     * Returns at once and the registration happens later in the scope, so a caller cannot tell
     * when the responder has started.
     */
    override fun registerHostname(hostname: Hostname, ip: List<Byte>) {
        scope.launch {
            mutex.withLock {
                asyncRegisterHostname(hostname, ip)
            }
        }
    }

    override fun unregisterHostname(hostname: Hostname) {
        scope.launch {
            mutex.withLock {
                asyncUnregisterHostname(hostname)
            }
        }
    }

    override fun close() {
        scope.launch {
            // Each responder is closed in its own child coroutine, so one slow close does not hold
            // up the others. The mutex keeps registrations out of the map meanwhile, and the scope
            // is cancelled only once every close has finished.
            mutex.withLock {
                coroutineScope {
                    for (jobHostname in jobHostnames.values)
                        launch { jobHostname.mdnsIpResponder.close() }
                }
            }

            // Called after the lock is released, so the closing coroutine cancels its own scope
            // last.
            scope.cancel()
        }
    }

    /**
     * Does not lock by itself and expects the caller to hold mutex, as registerHostname does.
     */
    suspend fun asyncRegisterHostname(hostname: Hostname, ip: List<Byte>) {
        // The new responder gets the context of the coroutine doing the registration, which is a
        // child of scope.
        val coroutineContext = currentCoroutineContext()
        val lowercaseHostname = hostname.map { it.lowercase() }
        val jobHostname = jobHostnames[lowercaseHostname]
        if (jobHostname != null) {
            // Re-registering with an equal byte list, compared by List equality, changes nothing;
            // a different address closes the old responder before a new one is built.
            if (jobHostname.ip == ip)
                return

            jobHostname.mdnsIpResponder.close()
        }

        val mdnsIpResponder = MDNSIPResponder(coroutineContext, multicastDNS, hostname, ip, dnsFactory, loggerFactory)
        val newJobHostname = JobHostname(
            mdnsIpResponder = mdnsIpResponder,
            hostname = hostname,
            ip = ip
        )
        // The responder is launched before it is put in the map.
        mdnsIpResponder.launch()
        jobHostnames[lowercaseHostname] = newJobHostname
    }

    suspend fun asyncUnregisterHostname(hostname: Hostname) {

        logger.debug { "Unregistering hostname (${readableHostname(hostname)})" }

        val lowercaseHostname = hostname.map { it.lowercase() }
        // An unknown hostname has nothing to close, so the call just returns.
        val jobHostname = jobHostnames.remove(lowercaseHostname) ?: return

        jobHostname.mdnsIpResponder.close()
    }

    private fun readableHostname(hostname: Hostname): String =
        hostname.joinToString(".")

    internal data class JobHostname(
        val mdnsIpResponder: MDNSIPResponder,
        val hostname: Hostname,
        val ip: List<Byte>
    )
}
