package ru.lanterix.kkm.desktop.driver.atol.result

import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Информация о фискальном документе, возвращаемая драйвером
 */
@Serializable
data class KkmDriverDocumentInfo(
    /**
     * Номер документа
     */
    val number: Int,

    /**
     * Дата-время документа
     */
    @Contextual
    val dateTime: LocalDateTime,

    /**
     * Регистрационный номер ККМ
     */
    val kkmRegistrationNumber: String?,

    /**
     * Данные транзакции
     */
    val posTransaction: KkmDriverDocumentInfoPosTransaction?
) {
    /**
     * Данные транзакции
     */
    @Serializable
    data class KkmDriverDocumentInfoPosTransaction(
        /**
         * Сумма транзакции
         */
        @Contextual
        val amount: BigDecimal,

        /**
         * Идентификатор транзакции в банковской системе
         */
        val transactionRRN: String?,

        /**
         * Авторизационный код транзакции
         */
        val authorizationCode: String?,

        /**
         * Идентификатор QR-кода
         */
        val qrcId: String?,

        /**
         * Номер слипа
         */
        val slipNumber: String?
    )
}
