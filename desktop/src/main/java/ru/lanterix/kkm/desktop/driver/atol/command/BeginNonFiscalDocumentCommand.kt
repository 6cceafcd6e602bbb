/*
 * Defines the step that opens a non-fiscal document on the device and passes the driver's return
 * code to requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal class BeginNonFiscalDocumentCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "BeginNonFiscalDocument"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        lowLevel.requireOk(lowLevel.fptr().beginNonfiscalDocument())
    }
}
