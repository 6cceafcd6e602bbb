/*
 * Serializable wrapper holding a single setting, the FFD version enum.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMSettingsFFD(
	val ffdVersion: AtolKKMSettingsFFDVersion
)
