/*
 * Builds one OFD status record from two device commands that share the same low-level connection.
 * The connection is checked first. Then the exchange-state command and the error command run one
 * after the other, and their fields are copied across without any conversion.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.command.OFDErrorCommand
import ru.lanterix.kkm.desktop.driver.atol.command.OFDStateCommand
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * Combines the OFD exchange state with the last OFD error information.
 */
suspend fun getOfdState(
    lowLevel: AtolPlatformKKMLowLevel
): AtolKKMOFDStatus {
    lowLevel.ensureConnected()

    // The state query runs before the error query. If either command throws, no record is built
    // and the exception reaches the caller.
    val ofdState = OFDStateCommand().execute(lowLevel)
    val ofdError = OFDErrorCommand().execute(lowLevel)

    // The queue and exchange flags come from the state result. The last connection time and the
    // net, ofd, fn and fd error fields come from the error result.
    return AtolKKMOFDStatus(
        unsentDocCount = ofdState.unsentDocCount,
        firstUnsentDocNumber = ofdState.firstUnsentDocNumber,
        firstUnsentDocDateTime = ofdState.firstUnsentDocDateTime,
        lastSuccessfulOKPDateTime = ofdState.lastSuccessfulOKPDateTime,
        ofdHasMessageToRead = ofdState.ofdHasMessageToRead,
        ofdTransportConnectionEstablished = ofdState.ofdTransportConnectionEstablished,
        ofdHasMessageToSendTo = ofdState.ofdHasMessageToSendTo,
        ofdAnswerMessageAwating = ofdState.ofdAnswerMessageAwating,
        ofdHasCommandToBeExecuted = ofdState.ofdHasCommandToBeExecuted,
        ofdSettingsChanged = ofdState.ofdSettingsChanged,
        ofdCommandAnswerAwaiting = ofdState.ofdCommandAnswerAwaiting,
        lastSuccessOFDConnection = ofdError.lastSuccessOFDConnection,
        netErrorCode = ofdError.netErrorCode,
        netErrorText = ofdError.netErrorText,
        ofdErrorCode = ofdError.ofdErrorCode,
        ofdErrorText = ofdError.ofdErrorText,
        fnErrorCode = ofdError.fnErrorCode,
        fnErrorText = ofdError.fnErrorText,
        fdWithErrorNumber = ofdError.fdWithErrorNumber,
        fdCommandWithError = ofdError.fdCommandWithError
    )
}
