package ru.lanterix.kkm.domain.model

import ru.lanterix.decimal.QRDecimal

/**
 * Бизнес-модель транзакции на платёжном терминале.
 */
data class PosTransaction(
    val amount: QRDecimal,
    val transactionRrn: String? = null,
    val authorizationCode: String? = null,
    val qrcId: String? = null,
    val slipNumber: String? = null,
)
