/*
 * Closes the receipt currently open on the device and passes the driver's return code to
 * requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class CloseCheckCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "CloseCheck"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        lowLevel.requireOk(lowLevel.fptr().closeReceipt())
    }
}
