/*
 * Downloads the cliche image stored on the device once the connection is confirmed, and returns
 * the image data together with its width and height.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.command.DownloadClicheImageCommand
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

suspend fun getSettingsClicheImage(
    lowLevel: AtolPlatformKKMLowLevel
): AtolKKMSettingsClicheImage {
    lowLevel.ensureConnected()

    val clicheData = DownloadClicheImageCommand().execute(lowLevel)

    // All three values are copied unchanged from the download result.
    return AtolKKMSettingsClicheImage(
        image = clicheData.image,
        width = clicheData.width,
        height = clicheData.height
    )
}
