/*
 * Names the two encashment directions, which serialize as cashIn and cashOut instead of their
 * constant names.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EncashmentType {
    @SerialName("cashIn")
    CASH_IN,

    @SerialName("cashOut")
    CASH_OUT
}
