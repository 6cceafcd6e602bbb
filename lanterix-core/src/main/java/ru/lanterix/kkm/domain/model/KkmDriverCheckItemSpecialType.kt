package ru.lanterix.kkm.domain.model

/**
 * Дополнительные данные позиции чека
 */
enum class KkmDriverCheckItemSpecialType {

    /**
     * По умолчанию, никакого специального типа позиции чека
     */
    GENERIC,

    /**
     * Позиция чека с пивом
     */
    BEER_ON_TOP,

    /**
     * Позиция чека со штрихкодом gtin без привязки к коду маркировки
     */
    MARKING_GTIN

}
