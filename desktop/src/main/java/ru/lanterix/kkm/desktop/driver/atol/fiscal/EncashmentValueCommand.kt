/*
 * Only puts the encashment amount on the driver handle as a parameter and starts no device
 * operation, so the value matters only to a later call that performs one.
 */
package ru.lanterix.kkm.desktop.driver.atol.fiscal

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashment

internal class EncashmentValueCommand(
    private val encashment: KkmDriverEncashment,
) {
    suspend operator fun invoke(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        lowLevel.fptr().setParam(65613, encashment.value.toDouble())
    }
}
