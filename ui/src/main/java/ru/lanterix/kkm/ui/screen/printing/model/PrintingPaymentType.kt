package ru.lanterix.kkm.ui.screen.printing.model

/**
 * Тип оплаты по чеку
 */
enum class PrintingPaymentType {

    /**
     * Наличными
     */
    CASH,

    /**
     * Картой
     */
    CARD,

    /**
     * Оплата в кредит
     */
    CREDIT,

    /**
     * Предоплата
     */
    PREPAID
}
