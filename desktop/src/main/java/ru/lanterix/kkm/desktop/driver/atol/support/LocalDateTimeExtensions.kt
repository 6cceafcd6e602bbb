/*
 * Converts a local wall-clock time to UTC by subtracting the zone's current offset, e.g. 10800
 * seconds for UTC+3.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

internal fun LocalDateTime.toUTC(zoneId: ZoneId = ZoneId.systemDefault(),): LocalDateTime {
    val offset = OffsetDateTime.now(zoneId).offset.totalSeconds.toLong()
    return minusSeconds(offset)
}
