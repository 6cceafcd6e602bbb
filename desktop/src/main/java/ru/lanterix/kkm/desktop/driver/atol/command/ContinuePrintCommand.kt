/*
 * Resumes printing that was interrupted on the device and passes the driver's return code to
 * requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class ContinuePrintCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "ContinuePrint"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        lowLevel.requireOk(lowLevel.fptr().continuePrint())
    }
}
