/*
 * Serializable network settings with Ethernet and Wi-Fi addresses and Wi-Fi settings, each
 * nullable so any may be absent.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMSettingsNetwork(
	val ethernetAddress: AtolKKMSettingsNetworkAddress?,
	
	val wifiAddress: AtolKKMSettingsNetworkAddress?,
	
	val wifiSettings: AtolKKMSettingsNetworkWiFi?
)
