/*
 * Serializable result reporting only whether the shift was opened.
 */
package ru.lanterix.kkm.desktop.driver.atol.result

import kotlinx.serialization.Serializable

@Serializable
data class KkmDriverOpenShiftResult(
    val shiftOpened: Boolean
)
