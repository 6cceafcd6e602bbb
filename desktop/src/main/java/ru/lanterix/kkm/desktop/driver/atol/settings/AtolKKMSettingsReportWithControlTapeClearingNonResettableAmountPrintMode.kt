/*
 * Lists the three ways to print the non-resettable amount; kotlinx serialization writes each by
 * its constant name, so renaming one changes the serialized form.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

@Serializable
enum class AtolKKMSettingsReportWithControlTapeClearingNonResettableAmountPrintMode {
    DoNotPrint,
    PrintAll,
    PrintFromLastRegistration,
}
