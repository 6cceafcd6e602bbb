/*
 * A shift's raw state code, its number and its date-time.
 */
package ru.lanterix.kkm.desktop.driver.atol

import java.util.Date

data class KkmShiftState(
    val state: Int,
    val number: Int,
    val dateTime: Date
)
