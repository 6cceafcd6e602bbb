/*
 * Serializable settings holder with one boolean flag for cash accounting.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMSettingsCashAccounting(
    val accountCash: Boolean // Учитывать наличные
)
