package ru.lanterix.mdns

import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.net.StandardSocketOptions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.lanterix.mdns.model.DNS
import ru.lanterix.mdns.serialization.DNSSerialization
import ru.lanterix.mdns.serialization.GlobalDNSSerialization
import ru.lanterix.mdns.utils.NetworkInterfaceInfo
import ru.lanterix.mdns.utils.NetworkUtils

/**
 * Multicast DNS socket (group 224.0.0.251, port 5353) on the interface that [networkUtils]
 * currently prefers. Received messages are decoded and emitted on [messages]; [send] encodes and
 * sends a message to the group. The socket follows interface changes and is closed by [close] or by
 * cancelling [coroutineContext].
 */
class MulticastDNS(
    private val networkUtils: NetworkUtils,
    coroutineContext: CoroutineContext,
) : AutoCloseable {

    private val serialization: DNSSerialization = GlobalDNSSerialization

    private val scope = CoroutineScope(coroutineContext)
    private val received = MutableSharedFlow<DNS>(extraBufferCapacity = 64)

    @Volatile
    private var socket: MulticastSocket? = null

    /** Every message received from the group, decoded; undecodable packets are skipped. */
    val messages: SharedFlow<DNS> = received.asSharedFlow()

    init {
        scope.launch {
            networkUtils.networkInterfaceState.collectLatest { info ->
                socket?.close()
                socket = null
                if (info != null) withContext(Dispatchers.IO) { receive(open(info)) }
            }
        }
    }

    /** Sends [dns] to the multicast group; does nothing while no interface is available. */
    suspend fun send(dns: DNS) {
        val bytes = serialization.encode(dns)
        val current = socket ?: return
        withContext(Dispatchers.IO) {
            runCatching { current.send(DatagramPacket(bytes, bytes.size, GROUP)) }
        }
    }

    override fun close() {
        socket?.close()
        scope.cancel()
    }

    private fun open(info: NetworkInterfaceInfo): MulticastSocket {
        val socket = MulticastSocket(null)
        socket.reuseAddress = true
        socket.bind(InetSocketAddress(PORT))
        socket.setOption(StandardSocketOptions.IP_MULTICAST_IF, info.networkInterface)
        socket.setOption(StandardSocketOptions.IP_MULTICAST_LOOP, true)
        socket.timeToLive = 255
        socket.joinGroup(GROUP, info.networkInterface)
        this.socket = socket
        return socket
    }

    private suspend fun receive(socket: MulticastSocket) {
        val buffer = ByteArray(9000)
        while (currentCoroutineActive() && !socket.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(packet)
            } catch (_: SocketException) {
                break
            }
            runCatching { serialization.decode(packet.data.copyOf(packet.length)) }
                .onSuccess { received.emit(it) }
        }
    }

    private fun currentCoroutineActive() = scope.isActive

    companion object {
        const val PORT = 5353
        val GROUP = InetSocketAddress(InetAddress.getByName("224.0.0.251"), PORT)
    }
}
