/*
 * Serializable flags reporting the device's fiscal mode, fnMode and fnPresent states.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMSettingsDeviceStatus(
	val fiscalMode: Boolean,
	val fnMode: Boolean,
	val fnPresent: Boolean
)
