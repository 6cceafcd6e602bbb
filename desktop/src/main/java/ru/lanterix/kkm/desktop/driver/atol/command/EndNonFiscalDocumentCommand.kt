/*
 * Closes the open nonfiscal document. It passes printFooter as a boolean in parameter 65721, then
 * calls endNonfiscalDocument and hands the result to requireOk, returning nothing and storing
 * nothing in the context.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * endNonfiscalDocument — завершает нефискальный документ; printFooter управляет печатью подвала.
 */
class EndNonFiscalDocumentCommand(
    private val printFooter: Boolean,
) : AtolPlatformKKMCommandImplementation {
    override val description: String = "EndNonFiscalDocument"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        fptr.setParam(65721, printFooter)
        lowLevel.requireOk(fptr.endNonfiscalDocument())
    }
}
