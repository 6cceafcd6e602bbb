/*
 * Serializable snapshot of the device's OFD exchange state: how many documents are unsent and from
 * when, status flags for the transport and messages, and paired error codes and texts for net, OFD
 * and fn.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class AtolKKMOFDStatus(
    val unsentDocCount: Int,
    val firstUnsentDocNumber: Int?,
    @Contextual val firstUnsentDocDateTime: LocalDateTime?,
    @Contextual val lastSuccessfulOKPDateTime: LocalDateTime?,
    val ofdHasMessageToRead: Boolean,
    val ofdTransportConnectionEstablished: Boolean,
    val ofdHasMessageToSendTo: Boolean,
    val ofdAnswerMessageAwating: Boolean,
    val ofdHasCommandToBeExecuted: Boolean,
    val ofdSettingsChanged: Boolean,
    val ofdCommandAnswerAwaiting: Boolean,
    @Contextual val lastSuccessOFDConnection: LocalDateTime?,
    val netErrorCode: Int,
    val netErrorText: String,
    val ofdErrorCode: Int,
    val ofdErrorText: String,
    val fnErrorCode: Int,
    val fnErrorText: String,
    val fdWithErrorNumber: Int,
    val fdCommandWithError: Int,
)
