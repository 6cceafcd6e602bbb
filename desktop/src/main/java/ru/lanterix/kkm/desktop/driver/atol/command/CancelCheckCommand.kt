/*
 * Cancels the receipt currently open on the device through the driver, and hands the driver's
 * return code to requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class CancelCheckCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "CancelCheck"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        lowLevel.requireOk(lowLevel.fptr().cancelReceipt())
    }
}
