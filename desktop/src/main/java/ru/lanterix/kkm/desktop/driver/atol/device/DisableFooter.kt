package ru.lanterix.kkm.desktop.driver.atol.device

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

/**
 * Настройка параметров драйвера для тестового чека.
 */
internal suspend fun disableFooter(
    lowLevel: AtolPlatformKKMLowLevel,
    context: AtolPlatformKKMCommandContext
) = with(lowLevel) {
    // Параметр драйвера 65721 выставляется в false
    fptr().setParam(65721, false)
}
