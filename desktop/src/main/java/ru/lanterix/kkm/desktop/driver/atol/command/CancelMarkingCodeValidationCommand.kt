/*
 * Cancels the device's pending marking-code validation, and treats some non-OK results as
 * acceptable.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.atol.drivers10.fptr.IFptr
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class CancelMarkingCodeValidationCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "CancelMarkingCodeValidation"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        val rv = fptr.cancelMarkingCodeValidation()
        // A non-OK return code reaches requireOk only when errorCode() is also nonzero, so a
        // failure that reports error code 0 is ignored and execute returns normally.
        if (rv != IFptr.LIBFPTR_OK && fptr.errorCode() != 0) {
            lowLevel.requireOk(rv)
        }
    }
}
