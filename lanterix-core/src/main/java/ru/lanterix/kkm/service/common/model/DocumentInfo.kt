package ru.lanterix.kkm.service.common.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import ru.lanterix.kkm.service.common.serializer.LocalDateTimeSerializer

/**
 * Информация о пробитом чеке
 *
 * @property date дата создания чека
 * @property number порядковый номер чека
 * @property posTransaction транзакция платежного терминала по эквайрингу, привязанная к чеку, если таковая была произведена
 */
@Serializable
data class DocumentInfo(
    @Serializable(LocalDateTimeSerializer::class) val date: LocalDateTime,
    val number: Long,
    val posTransaction: PosTransaction? = null
)
