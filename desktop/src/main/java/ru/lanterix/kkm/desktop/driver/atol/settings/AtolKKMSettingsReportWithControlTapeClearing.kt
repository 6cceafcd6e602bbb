/*
 * Groups the settings of the report with control tape clearing into one serializable value with no
 * defaults.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * Every property is required, so serialized input must supply all seven or decoding fails.
 */
@Serializable
data class AtolKKMSettingsReportWithControlTapeClearing(
    val nonResettableAmountPrintMode: AtolKKMSettingsReportWithControlTapeClearingNonResettableAmountPrintMode,
    val automaticEncashment: Boolean,
    val extendedReport: Boolean,
    val automaticPrintKL: Boolean,
    val printCheckCountInformation: Boolean,
    val automaticPrintSectionReport: Boolean,
    val automaticPrintKLAndZReportCopy: Boolean,
)
