package ru.lanterix.kkm.ui.screen.printing.model

/**
 * Тип чека
 */
enum class PrintingCheckType {

    /**
     * Продажа
     */
    SELL,

    /**
     * Возврат
     */
    RETURN_SELL
}
