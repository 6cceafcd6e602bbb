/*
 * Prints the device cliche by calling printCliche with no parameters set and passing its return
 * code to requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class PrintClicheCommand : AtolPlatformKKMCommandImplementation {

    override val description: String = "PrintCliche"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        lowLevel.requireOk(fptr.printCliche())
    }
}
