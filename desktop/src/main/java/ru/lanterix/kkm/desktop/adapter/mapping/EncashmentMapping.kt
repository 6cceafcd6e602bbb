/*
 * Converts a domain encashment into the ATOL driver payload. It maps the cash-in/cash-out type,
 * rounds the amount half-up to 2 places and passes comment, GUID and print flag unchanged.
 */
package ru.lanterix.kkm.desktop.adapter.mapping

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashment
import ru.lanterix.kkm.domain.model.KkmDriverEncashmentType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashmentType as AtolKkmDriverEncashmentType
import ru.lanterix.kkm.domain.model.KkmDriverEncashment as DomainKkmDriverEncashment

/**
 * Функция конвертации класса инкассации из общего формата в класс из ATOLDriver.
 */
internal fun DomainKkmDriverEncashment.toAtolEncashment(): KkmDriverEncashment {
    return KkmDriverEncashment(
        type = when (type) {
            KkmDriverEncashmentType.CASH_IN -> AtolKkmDriverEncashmentType.CASH_IN
            KkmDriverEncashmentType.CASH_OUT -> AtolKkmDriverEncashmentType.CASH_OUT
        },
        value = value.toAtolRubles(),
        comment = comment,
        documentGuid = documentGuid,
        doNotPrintCheck = doNotPrintCheck,
    )
}
