package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * Taxation system the device uses when a receipt names none; NoSelected means none is set.
 */
@Serializable
enum class AtolKKMSettingsDefaultTaxationType {
    NoSelected,
    OSN,
    USNIncome,
    USNIncomeOutcome,
    ESN,
    Patent,
}
