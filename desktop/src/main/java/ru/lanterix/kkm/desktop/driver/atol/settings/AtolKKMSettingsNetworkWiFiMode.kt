/*
 * Serializable choice between the Wi-Fi modes listed below.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * Constants serialize by name, so renaming one breaks previously saved settings.
 */
@Serializable
enum class AtolKKMSettingsNetworkWiFiMode {
    Default, // обычный
    Hotspot, // точка доступа
}
