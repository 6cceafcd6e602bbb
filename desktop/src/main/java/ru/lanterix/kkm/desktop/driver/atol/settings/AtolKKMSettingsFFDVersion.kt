/*
 * Serializable set of four numbered FFD versions plus an Unknown entry.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
enum class AtolKKMSettingsFFDVersion {
	V100,
	
	V105,
	
	V110,
	
	V120,
	
	Unknown
}
