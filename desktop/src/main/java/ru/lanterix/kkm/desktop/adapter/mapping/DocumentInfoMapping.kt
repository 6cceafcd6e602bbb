/*
 * Maps a document record returned by the ATOL driver to the domain model. It widens the number to
 * Long and converts the date-time to kotlinx LocalDateTime. It copies an optional POS transaction,
 * with its amount rounded to 2 places.
 */
package ru.lanterix.kkm.desktop.adapter.mapping

import kotlinx.datetime.toKotlinLocalDateTime
import ru.lanterix.kkm.domain.model.KkmDriverDocumentInfo
import ru.lanterix.kkm.domain.model.PosTransaction
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverDocumentInfo as AtolKkmDriverDocumentInfo

/**
 * Функции конвертации данных о документе из ATOLDriver в общий формат.
 */
internal fun AtolKkmDriverDocumentInfo.toDomainDocumentInfo(): KkmDriverDocumentInfo {
    return KkmDriverDocumentInfo(
        number = number.toLong(),
        dateTime = dateTime.toKotlinLocalDateTime(),
        posTransaction = posTransaction?.let {
            // A missing driver transaction stays null rather than becoming an empty
            // PosTransaction.
            PosTransaction(
                amount = it.amount.toDomainMoney(),
                transactionRrn = it.transactionRRN,
                authorizationCode = it.authorizationCode,
                qrcId = it.qrcId,
                slipNumber = it.slipNumber,
            )
        },
    )
}
