/*
 * Kind of a check, which is either a sale or a sale return.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CheckType {
    /**
     * Encoded forms use these serial names, so renaming constants leaves the format unchanged.
     */
    @SerialName("sell")
    SELL,
    @SerialName("returnSell")
    RETURN_SELL

}
