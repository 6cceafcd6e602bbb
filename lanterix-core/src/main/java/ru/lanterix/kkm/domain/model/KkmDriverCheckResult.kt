package ru.lanterix.kkm.domain.model

import kotlin.time.Instant

/**
 * Result of a fiscal check from the KKT driver; only id and documentNumber are required, the other
 * fields stay null when the device or flow does not supply them.
 */
data class KkmDriverCheckResult (
    val id: String,
    /*Номер документа, присвоенный ККТ.*/
    val documentNumber: Int,
    /*Номер смены, в которой был оформлен чек.*/
    val shiftNumber: String? = null,
    /*Время формирования чека, определённое по внутреннему таймеру ККТ.
    По умолчанию содержит дату и время с ККТ.*/
    val time: Instant? = null,
    /*Уникальный id транзакции возврата чека.*/
    val returnCheckId: String? = null,
    /*Транзакция для оплаты через POS-терминал.*/
    val posTransaction: PosTransaction? = null,
)
