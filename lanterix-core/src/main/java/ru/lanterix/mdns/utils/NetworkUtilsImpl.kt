package ru.lanterix.mdns.utils

import java.net.Inet4Address
import java.net.NetworkInterface

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive

public class NetworkUtilsImpl(
    coroutineContext: CoroutineContext = Dispatchers.Default + Job(),
) : NetworkUtils, ru.lanterix.kkm.domain.network.NetworkUtils {
    /**
     * Cancelled by close(); after that the state flow no longer updates.
     */
    private val scope = CoroutineScope(coroutineContext)

    /**
     * Flow PERIODICALLY checking for [NetworkInterface].
     * NOTE: consider using APIs for recently added/removed/altered network interfaces
     */
    public val networkInterfaceFlow: Flow<NetworkInterfaceInfo?>
        get() = flow {
            // Read once; the loop stops when the collecting coroutine is cancelled.
            val context = currentCoroutineContext()
            while (context.isActive) {
                // Emits on every poll; StateFlow drops values equal to the current one.
                emit(getNetworkInterface())

                // poll again after 5 seconds
                delay(5.seconds)
            }
        }

    // Interfaces are polled only while there are subscribers.
    override val networkInterfaceState: StateFlow<NetworkInterfaceInfo?> = networkInterfaceFlow
        .stateIn(scope, SharingStarted.WhileSubscribed(), getNetworkInterface())

    /**
     * The chosen interface's IPv4 address as text, or an empty string while there is none.
     */
    override val ipFlow: Flow<String>
        get() = networkInterfaceState.map { it?.inet4Address?.hostAddress.orEmpty() }

    /**
     * Picks a multicast-capable interface with a site-local IPv4 address.
     */
    public fun getNetworkInterface(): NetworkInterfaceInfo? = NetworkInterface.getNetworkInterfaces()
        .asSequence()
        .flatMap { netInterface ->
            if (netInterface.supportsMulticast()) {
                // Non-multicast interfaces are skipped entirely, even if they hold a site-local
                // address.
                netInterface.inetAddresses.asSequence()
                    .mapNotNull { address ->
                        if (address is Inet4Address && address.isSiteLocalAddress) {
                            address
                        } else {
                             null
                        }
                    }
                    // use `take(1)`, meaning "use one ip per interface"
                    .take(1)
                    .map { address ->
                        NetworkInterfaceInfo(
                            networkInterface = netInterface,
                            inet4Address = address,
                        )
                    }
            } else {
                emptySequence()
            }
        }
        // next, take the first one we get
        .firstOrNull()

    /**
     * Cancelling the scope ends polling.
     */
    override fun close() {
        scope.cancel()
    }
}
