/*
 * Reads the current OFD status from the ATOL driver in one query: it sets a request parameter,
 * runs and checks the query, then reads several result parameters into OfdStateData, decoding six
 * booleans from one bit-flag integer.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * Allows to get actual state of OFD
 */
internal class OFDStateCommand : AtolCommand<OfdStateData> {
    override val description: String = "OFDState"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel): OfdStateData = with(lowLevel) {
        val fptr = fptr()
        // The request parameter must be set before fnQueryData runs, and results are read only
        // after requireOk has checked the query status.
        fptr.setParam(65622, 1)
        requireOk(fptr.fnQueryData())
        val unsentDocCount = fptr.getParamInt(65625).toInt()
        val flags = fptr.getParamInt(1).toInt()
        val firstUnsentDocNumber = fptr.getParamInt(65598).toInt()
        val firstUnsentDocDateTime = fptr.getParamDateTime(65590).toLocalDateTime()
        val lastSuccessfulOKPDateTime =
            fptr.getParamDateTime(65892).toLocalDateTime()
        val ofdHasMessageToRead = fptr.getParamBool(65691)
        OfdStateData(
            unsentDocCount = unsentDocCount,
            ofdHasMessageToRead = ofdHasMessageToRead,
            firstUnsentDocNumber = firstUnsentDocNumber.takeIf { unsentDocCount != 0 },
            firstUnsentDocDateTime = firstUnsentDocDateTime.takeIf { unsentDocCount != 0 },
            lastSuccessfulOKPDateTime = lastSuccessfulOKPDateTime,
            ofdTransportConnectionEstablished = flags.flag(0),
            ofdHasMessageToSendTo = flags.flag(1),
            ofdAnswerMessageAwating = flags.flag(2),
            ofdHasCommandToBeExecuted = flags.flag(3),
            ofdSettingsChanged = flags.flag(4),
            ofdCommandAnswerAwaiting = flags.flag(5)
        )
    }

    /**
     * Tests one bit by shifting right by position and masking the lowest bit; for example, flags 5
     * (binary 101) gives flag(0) true, flag(1) false and flag(2) true.
     */
    private fun Int.flag(position: Int) = this shr position and 0x01 == 0x01
}
