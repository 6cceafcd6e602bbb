/*
 * Carries the OFD state that OFDStateCommand assembles: the unsent-document count, the first
 * unsent number and time (null when the count is zero), the last OKP time, and seven status
 * booleans.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.time.LocalDateTime

data class OfdStateData(
    val unsentDocCount: Int,
    val firstUnsentDocNumber: Int?,
    val firstUnsentDocDateTime: LocalDateTime?,
    val lastSuccessfulOKPDateTime: LocalDateTime?,
    val ofdHasMessageToRead: Boolean,
    val ofdTransportConnectionEstablished: Boolean,
    val ofdHasMessageToSendTo: Boolean,
    val ofdAnswerMessageAwating: Boolean,
    val ofdHasCommandToBeExecuted: Boolean,
    val ofdSettingsChanged: Boolean,
    val ofdCommandAnswerAwaiting: Boolean
)
