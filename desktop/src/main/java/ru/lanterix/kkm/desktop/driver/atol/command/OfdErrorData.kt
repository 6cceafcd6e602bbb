/*
 * Groups an OFD error report: the last successful connection time (nullable), the network, OFD and
 * FN error code-text pairs, and the failing document and command numbers.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.time.LocalDateTime

data class OfdErrorData(
    val lastSuccessOFDConnection: LocalDateTime?,
    val netErrorCode: Int,
    val netErrorText: String,
    val ofdErrorCode: Int,
    val ofdErrorText: String,
    val fnErrorCode: Int,
    val fnErrorText: String,
    val fdWithErrorNumber: Int,
    val fdCommandWithError: Int
)
