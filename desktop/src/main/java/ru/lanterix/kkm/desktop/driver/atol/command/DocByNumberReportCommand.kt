/*
 * Requests a report for a single document. It sets parameter 65546 to 7 and 65598 to
 * documentNumber on the lowLevel handle, calls report, and passes the result to requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * printDocByNumberReport — тип отчёта 7 + номер документа.
 */
class DocByNumberReportCommand(
    private val documentNumber: Int,
) : AtolPlatformKKMCommandImplementation {
    /**
     * The document number is part of the description, so commands for different documents get
     * distinct descriptions.
     */
    override val description: String = "DocByNumberReport:$documentNumber"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65546, 7)
        fptr.setParam(65598, documentNumber)
        lowLevel.requireOk(fptr.report())
    }
}
