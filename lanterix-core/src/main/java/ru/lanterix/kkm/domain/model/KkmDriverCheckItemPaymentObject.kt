package ru.lanterix.kkm.domain.model

/**
 * Тип позиции, которая является объектом расчета
 */
enum class KkmDriverCheckItemPaymentObject {
    /**
     * Plain and excise kinds each come in variants with and without marking, so the marking state
     * of an item is chosen here.
     */
    COMMODITY,
    EXCISE,
    JOB,
    SERVICE,
    EXCISE_WITHOUT_MARKING,
    EXCISE_WITH_MARKING,
    COMMODITY_WITHOUT_MARKING,
    COMMODITY_WITH_MARKING,
}
