/*
 * Converts a Date to a LocalDateTime using the JVM's default time zone.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

internal fun Date.toLocalDateTime(): LocalDateTime = toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
