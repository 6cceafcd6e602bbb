/*
 * Serializable wrapper holding the device's default taxation type setting.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMSettingsDefaultTaxation(
	val type: AtolKKMSettingsDefaultTaxationType
)
