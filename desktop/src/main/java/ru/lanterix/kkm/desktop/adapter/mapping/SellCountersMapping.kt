package ru.lanterix.kkm.desktop.adapter.mapping

import ru.lanterix.kkm.domain.model.KkmDriverSellCounters
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverSellCounters as SellCounters

/**
 * Cash, card, prepaid and credit each keep their sale and return totals apart.
 */
fun SellCounters.toDomainSellCounters(): KkmDriverSellCounters {
    return KkmDriverSellCounters(
        shiftNumber = shiftNumber,
        isShiftOpened = isShiftOpened,
        cash = cash.toDomainMoney(),
        returnCash = returnCash.toDomainMoney(),
        card = card.toDomainMoney(),
        returnCard = returnCard.toDomainMoney(),
        prepaid = prepaid.toDomainMoney(),
        returnPrepaid = returnPrepaid.toDomainMoney(),
        credit = credit.toDomainMoney(),
        returnCredit = returnCredit.toDomainMoney(),
        cashInRegister = cashInRegister.toDomainMoney(),
    )
}
