/*
 * Serializable taxation kinds for a correction, encoded by constant name without @SerialName.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
enum class KkmDriverCorrectionTaxationType {
    DEFAULT, OSN, USN_INCOME, USN_INCOME_OUTCOME, ESN, PATENT
}
