package ru.lanterix.kkm.domain.model

/**
 * DEFAULT stands apart from the five named tax systems listed below it.
 */
enum class KkmDriverTaxationType {
    DEFAULT,

    OSN, // общая СН
    USN_INCOME, // упрощенная СН (доходы)
    USN_INCOME_OUTCOME, // упрощенная СН (доходы - расходы)
    ESN, // единый с\х налог
    PATENT; // патентная СН
}
