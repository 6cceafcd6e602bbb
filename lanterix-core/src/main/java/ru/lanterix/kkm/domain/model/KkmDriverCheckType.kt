package ru.lanterix.kkm.domain.model

/**
 * Direction of a printed check: a sale or a return of a sale.
 */
enum class KkmDriverCheckType {
    /**
     * Печатать чек продажи
     */
    SELL,
    /**
     * Печатать чек возврата
     */
    RETURN_SELL,
}
