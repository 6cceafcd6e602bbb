package ru.lanterix.kkm.desktop.driver.atol.support

import kotlinx.serialization.Serializable

@Serializable
enum class KkmDeviceTaxationType {
    /**
     * Общая СН
     */
    osn,
    /**
     * Упрощенная СН (доходы)
     */
    usnIncome,
    /**
     * Упрощенная СН (доходы минус расходы)
     */
    usnIncomeOutcome,
    /**
     * Единый сельскохозяйственный налог
     */
    esn,
    /**
     * Патентная СН
     */
    patent
}
