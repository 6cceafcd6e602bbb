/*
 * Direction of an encashment, serialized by constant name: CASH_IN or CASH_OUT.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
enum class KkmDriverEncashmentType {
    CASH_IN,
    CASH_OUT
}
