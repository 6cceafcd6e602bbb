package ru.lanterix.kkm.desktop.driver.atol

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.lanterix.kkm.desktop.driver.atol.support.PrinterSettings

/**
 * What the device reported after a receipt was closed.
 */
@Serializable
data class AtolResponse(
    val documentPrinted: Boolean,
    val documentClosed: Boolean,
    val customerContact: String?,
    val printerSettings: PrinterSettings,
    @Contextual
    val lastDocumentDateTime: LocalDateTime?,
    val lastDocumentNumber: Int?,
)
