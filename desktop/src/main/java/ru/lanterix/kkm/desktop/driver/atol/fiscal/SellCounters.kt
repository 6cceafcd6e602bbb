/*
 * Gathers a shift's accumulated sale and return sums for each payment type, the cash in the
 * register and the shift state into one KkmDriverSellCounters. It runs annulment first, then sends
 * every query in one executeAll pass that shares a single command context, and reads each value
 * back from that context by its string key.
 */
package ru.lanterix.kkm.desktop.driver.atol.fiscal

import java.math.BigDecimal

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandImplementation
import ru.lanterix.kkm.desktop.driver.atol.command.GetCashInRegisterCommand
import ru.lanterix.kkm.desktop.driver.atol.command.GetPaymentSumCommand
import ru.lanterix.kkm.desktop.driver.atol.command.GetShiftInfoCommand
import ru.lanterix.kkm.desktop.driver.atol.command.executeAll
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverSellCounters

/**
 * Расширение ([AtolPlatformFiscalHandler]) для реализации методов сбора накопительных данных
 */

/**
 * Получает данные по смене
 */
internal suspend fun AtolPlatformFiscalHandler.sellCounters(
    lowLevel: AtolPlatformKKMLowLevel
): KkmDriverSellCounters = with(lowLevel) {
    // Runs to completion before any query is sent, because the function is suspend and the calls
    // are sequential.
    annulment(lowLevel, true)

    // Holds the results written by all the commands below; each key read later must match a key
    // set during executeAll.
    val commandContext = AtolPlatformKKMCommandContext()

    // For each payment query, the first argument is 1 for the sale keys and 2 for the return keys,
    // the second runs 0 to 3 across payment types, and the third is the key its sum is read back
    // under.
    executeAll(
        commandContext,
        listOf<AtolPlatformKKMCommandImplementation>(
            GetPaymentSumCommand(1, 0, "cash"),
            GetPaymentSumCommand(1, 1, "card"),
            GetPaymentSumCommand(1, 2, "prepaid"),
            GetPaymentSumCommand(1, 3, "credit"),
            GetPaymentSumCommand(2, 0, "returnCash"),
            GetPaymentSumCommand(2, 1, "returnCard"),
            GetPaymentSumCommand(2, 2, "returnPrepaid"),
            GetPaymentSumCommand(2, 3, "returnCredit"),
            GetShiftInfoCommand(),
            GetCashInRegisterCommand()
        )
    )


    // This flag decides which sums below are reported.
    val isShiftOpened = commandContext.get<Boolean>("isShiftOpened")

    // With a closed shift, the eight payment sums are reported as zero even though they were
    // queried, so cash comes back as 0 whatever the context holds. The cash in the register and
    // the shift number are always taken from the context.
    return@with KkmDriverSellCounters(
        cash = if (isShiftOpened) commandContext.get<BigDecimal>("cash") else BigDecimal.ZERO,
        returnCash = if (isShiftOpened) commandContext.get<BigDecimal>("returnCash") else BigDecimal.ZERO,
        card = if (isShiftOpened) commandContext.get<BigDecimal>("card") else BigDecimal.ZERO,
        returnCard = if (isShiftOpened) commandContext.get<BigDecimal>("returnCard") else BigDecimal.ZERO,
        prepaid = if (isShiftOpened) commandContext.get<BigDecimal>("prepaid") else BigDecimal.ZERO,
        returnPrepaid = if (isShiftOpened) commandContext.get<BigDecimal>("returnPrepaid") else BigDecimal.ZERO,
        credit = if (isShiftOpened) commandContext.get<BigDecimal>("credit") else BigDecimal.ZERO,
        returnCredit = if (isShiftOpened) commandContext.get<BigDecimal>("returnCredit") else BigDecimal.ZERO,
        cashInRegister = commandContext.get("cashInRegister"),
        shiftNumber = commandContext.get("shiftNumber"),
        isShiftOpened = isShiftOpened
    )
}
