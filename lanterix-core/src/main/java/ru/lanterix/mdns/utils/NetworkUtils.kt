package ru.lanterix.mdns.utils

import java.io.Closeable

import kotlinx.coroutines.flow.StateFlow

/**
 * Utility for monitoring changes of the currently preferred network interface.
 */
public interface NetworkUtils : Closeable {
    /**
     * Holds null when no multicast-capable interface has a site-local IPv4 address.
     */
    public val networkInterfaceState: StateFlow<NetworkInterfaceInfo?>
}
