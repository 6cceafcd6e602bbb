/*
 * A device shift's number with its time and expiration time.
 */
package ru.lanterix.kkm.desktop.driver.atol

import java.time.LocalDateTime

data class RealKkmDeviceShift(
    val shiftNumber: Int,
    val time: LocalDateTime,
    val expirationTime: LocalDateTime
)
