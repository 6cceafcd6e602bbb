/*
 * Wraps a single boolean report outcome, serializable with kotlinx.serialization.
 */
package ru.lanterix.kkm.desktop.driver.atol.result

import kotlinx.serialization.Serializable

@Serializable
data class KkmDriverReportResult(
    val res: Boolean
)
