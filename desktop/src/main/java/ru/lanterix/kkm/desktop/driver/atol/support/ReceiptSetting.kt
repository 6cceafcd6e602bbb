/*
 * Groups a receipt's customer contact and printer mode with an optional time, UTC time and
 * document number, all defaulting to null.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

import java.time.LocalDateTime

class ReceiptSetting(
    val customerContactValue: String?,
    val printerSettings: PrinterSettings,
    val time: LocalDateTime? = null,
    val timeUTC: LocalDateTime? = null,
    val documentNumber: Int? = null,
)
