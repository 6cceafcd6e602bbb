/*
 * Carries the taxation types that a device reports, as an immutable value.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.support.KkmDeviceTaxationType

data class TaxationInfo(
    val taxationTypes: List<KkmDeviceTaxationType>
)
