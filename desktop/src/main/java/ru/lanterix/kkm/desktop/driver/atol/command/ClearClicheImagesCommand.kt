/*
 * Removes all pictures stored on the device and sends the driver's return code to requireOk, so
 * this step's outcome follows that check.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class ClearClicheImagesCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "ClearClicheImages"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        lowLevel.requireOk(lowLevel.fptr().clearPictures())
    }
}
