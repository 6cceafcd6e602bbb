/*
 * Asks the device for its status and keeps only three flags from it: fiscal mode, fn mode and fn
 * presence.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.command.GetDeviceStatusCommand
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

suspend fun getSettingsDeviceStatus(
    lowLevel: AtolPlatformKKMLowLevel
): AtolKKMSettingsDeviceStatus {
    lowLevel.ensureConnected()

    val deviceStatus = GetDeviceStatusCommand().execute(lowLevel)
    // Field names change here: fiscal becomes fiscalMode and fnFiscal becomes fnMode, while
    // fnPresent keeps its name.
    return AtolKKMSettingsDeviceStatus(
        fiscalMode = deviceStatus.fiscal,
        fnMode = deviceStatus.fnFiscal,
        fnPresent = deviceStatus.fnPresent
    )
}
