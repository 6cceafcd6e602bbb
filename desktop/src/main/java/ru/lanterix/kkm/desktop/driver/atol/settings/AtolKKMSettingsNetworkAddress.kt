/*
 * Immutable record of network address settings, serialized via kotlinx.serialization.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every field must be present when decoding.
 */
@Serializable
data class AtolKKMSettingsNetworkAddress(
    val dhcpEnabled: Boolean,
    val ipAddress: String,
    val subnetMask: String,
    val gateway: String,
    val port: Int
)
