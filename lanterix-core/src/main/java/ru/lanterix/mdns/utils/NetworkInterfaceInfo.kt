/*
 * Pairs a network interface with one IPv4 address found on it.
 */
package ru.lanterix.mdns.utils

import java.net.Inet4Address
import java.net.NetworkInterface

data class NetworkInterfaceInfo(
    val networkInterface: NetworkInterface,
    val inet4Address: Inet4Address,
)
