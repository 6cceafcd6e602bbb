package ru.lanterix.kkm.ui.screen.printing.model

/**
 * Единица измерения позиции чека
 */
enum class PrintingItemUnit {

    /**
     * Штуки
     */
    PIECE,

    /**
     * Килограммы
     */
    KILOGRAM,

    /**
     * Литры
     */
    LITER
}
