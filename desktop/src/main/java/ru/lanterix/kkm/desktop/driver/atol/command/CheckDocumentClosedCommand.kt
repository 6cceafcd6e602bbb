/*
 * Asks the device whether the last document was closed and printed, and publishes both flags into
 * the shared command context for later steps.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class CheckDocumentClosedCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "CheckDocumentClosed"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        lowLevel.requireOk(fptr.checkDocumentClosed())
        // These reads must follow a successful checkDocumentClosed call, because they take their
        // values from the response that call produced.
        val documentClosed = fptr.getParamBool(65644)
        val documentPrinted = fptr.getParamBool(65709)
        // Stored under the keys "documentClosed" and "documentPrinted"; later readers of the
        // context must use these exact strings.
        context.put("documentClosed", documentClosed)
        context.put("documentPrinted", documentPrinted)
    }
}
