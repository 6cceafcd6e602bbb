/*
 * Immutable serializable record of Wi-Fi settings: a mode plus optional name and password.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * Name and password are nullable and may be null.
 */
@Serializable
data class AtolKKMSettingsNetworkWiFi(
    val mode: AtolKKMSettingsNetworkWiFiMode,
    val name: String?,
    val password: String?
)
