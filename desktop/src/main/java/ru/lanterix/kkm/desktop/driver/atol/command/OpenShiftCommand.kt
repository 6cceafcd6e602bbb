/*
 * Opens a shift, first writing doNotPrintCheck (false by default) to parameter 65749 so that it is
 * in place for the openShift call that follows.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class OpenShiftCommand(private val doNotPrintCheck: Boolean = false) : AtolPlatformKKMCommandImplementation {

    override val description: String = "OpenShift"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()

        fptr.setParam(65749, doNotPrintCheck)

        lowLevel.requireOk(fptr.openShift())
    }
}
