/*
 * Lists taxation regimes; each constant is serialized under its @SerialName string, not its Kotlin
 * name.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TaxationType {
    @SerialName("osn")
    OSN,
    @SerialName("usnIncom")
    USN_INCOM,
    @SerialName("usnIncomeOutcome")
    USN_INCOM_OOUTCOM,
    @SerialName("esn")
    ESN,
    @SerialName("patent")
    PATENT
}
