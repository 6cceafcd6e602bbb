package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable
import ru.lanterix.kkm.desktop.driver.atol.support.KkmDeviceTaxationType

/**
 * Taxation systems the fiscal storage is registered for.
 */
@Serializable
data class AtolKKMSettingsTaxation(
	val taxationTypes: List<KkmDeviceTaxationType>
)
