/*
 * Integration tests on a real interface: two MulticastDNS sockets on one machine act as publisher
 * and listener, checking that a published service is found with its fields and that closing the
 * responder sends a TTL 0 A record; a third test round-trips one DNS message through the
 * serializer.
 */
package ru.lanterix.bonjour

import java.net.Inet4Address
import java.net.NetworkInterface
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import ru.lanterix.bonjour.platform.QRBonjour
import ru.lanterix.dnssd.discovery.DiscoverEvent
import ru.lanterix.dnssd.discovery.ServiceDiscovery
import ru.lanterix.logger.platform.LoggerFactory
import ru.lanterix.mdns.MulticastDNS
import ru.lanterix.mdns.factory.GlobalDNSFactory
import ru.lanterix.mdns.model.DNS
import ru.lanterix.mdns.model.DNSHeader
import ru.lanterix.mdns.model.DNSQuestion
import ru.lanterix.mdns.model.DNSRecordA
import ru.lanterix.mdns.model.DNSRecordPTR
import ru.lanterix.mdns.model.DNSRecordSRV
import ru.lanterix.mdns.model.DNSRecordTXT
import ru.lanterix.mdns.model.SRVData
import ru.lanterix.mdns.serialization.GlobalDNSSerialization
import ru.lanterix.mdns.utils.NetworkInterfaceInfo
import ru.lanterix.mdns.utils.NetworkUtils
import ru.lanterix.mdnsresponder.MDNSResponderImpl

class BonjourTest {

    @Test
    fun `a published service is discovered with its name, port, address and TXT`() = runBlocking {
        val context = Dispatchers.IO + Job()
        val networkUtils = MachineNetworkUtils()
        val publisherSide = MulticastDNS(networkUtils, context)
        val discoverySide = MulticastDNS(networkUtils, context)
        delay(500) // both sockets join the group
        val bonjour = QRBonjour("kkm-test.local", publisherSide, networkUtils, context)
        // The flag key has a null value, which the discovery side is expected to report as an
        // empty string.
        bonjour.registerService(PublishingService("_qrtspiot._tcp.local.", "tspiot-1", 51401, mapOf("sn" to "42", "flag" to null)))

        // Waits only for the first Found event; the timeout fails the test if none arrives within
        // ten seconds.
        val found = withTimeout(10.seconds) {
            ServiceDiscovery(discoverySide).discovery(listOf("_qrtspiot", "_tcp"))
                .filterIsInstance<DiscoverEvent.Found>().first().serviceInfo
        }
        assertEquals("tspiot-1" to 51401, found.name to found.port)
        assertEquals(mapOf("sn" to "42", "flag" to ""), found.info)
        // The found address must be the IPv4 address of the interface that both sockets use.
        assertEquals(networkUtils.networkInterfaceState.value.inet4Address.address.toList(), found.ip)
        bonjour.close()
        context.cancel()
    }

    @Test
    fun `closing the responder says goodbye for its host names`() = runBlocking {
        val context = Dispatchers.IO + Job()
        val networkUtils = MachineNetworkUtils()
        val responderSide = MulticastDNS(networkUtils, context)
        val listenerSide = MulticastDNS(networkUtils, context)
        delay(500) // both sockets join the group
        val responder = MDNSResponderImpl(context, responderSide, GlobalDNSFactory, LoggerFactory())
        responder.registerHostname(listOf("kkm-bye", "local"), listOf(10, 0, 0, 7))
        delay(500)
        // The listener subscribes before close so the goodbye is not missed: messages is a
        // SharedFlow without replay, so a packet emitted before collection starts is lost.
        val goodbye = async {
            listenerSide.messages.first { dns -> dns.answers.any { it is DNSRecordA && it.name.first() == "kkm-bye" && it.ttl == 0 } }
        }
        // Gives the async collector time to start collecting before the goodbye is sent.
        delay(200)
        responder.close()
        withTimeout(5.seconds) { goodbye.await() }
        context.cancel()
    }

    @Test
    fun `records and questions survive serialize and parse`() {
        // One full name is reused across records; drop(1) gives the service type labels it belongs
        // to.
        val name = listOf("tspiot-1", "_qrtspiot", "_tcp", "local")
        val dns = DNS(
            DNSHeader(id = 7, qr = true, aa = true),
            listOf(DNSQuestion(name.drop(1), qtype = 12, qu = true)),
            listOf(
                DNSRecordPTR(name.drop(1), cacheFlush = false, ttl = 120, rdata = name),
                DNSRecordSRV(name, cacheFlush = true, ttl = 120, rdata = SRVData(port = 51401, target = listOf("kkm", "local"))),
                DNSRecordTXT(name, cacheFlush = true, ttl = 0, rdata = listOf("sn=42", "a=b=c")),
            ),
            listOf(DNSRecordA(listOf("kkm", "local"), cacheFlush = true, ttl = 120, rdata = listOf(10, 0, 0, -2))),
        )
        // Data class equality needs every field back intact, including the cache-flush and qu
        // bits, a TXT string with two equals signs and the negative address byte -2.
        assertEquals(dns, GlobalDNSSerialization.decode(GlobalDNSSerialization.encode(dns)))
    }

    /** The first multicast interface of this machine with an IPv4 address, whatever its range. */
    private class MachineNetworkUtils : NetworkUtils {
        /**
         * Loopback interfaces sort last (false before true), so an up multicast interface is
         * preferred and loopback is only a fallback; firstNotNullOf throws if no interface has an
         * IPv4 address.
         */
        override val networkInterfaceState = MutableStateFlow(
            NetworkInterface.networkInterfaces().toList()
                .sortedBy { it.isLoopback }
                .filter { it.isUp && (it.supportsMulticast() || it.isLoopback) }
                .firstNotNullOf { nif ->
                    nif.inetAddresses.toList().filterIsInstance<Inet4Address>().firstOrNull()
                        ?.let { NetworkInterfaceInfo(nif, it) }
                }
        )

        /**
         * Nothing to release; the flow stays fixed for the test's life.
         */
        override fun close() = Unit
    }
}
