package ru.lanterix.kkm.desktop.adapter.mapping

import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverDeviceInfo as AtolKkmDriverDeviceInfo

/**
 * Функции конвертации данных о ККТ из ATOLDriver в общий формат.
 */
internal fun AtolKkmDriverDeviceInfo.toDomainDeviceInfo(): KkmDriverDeviceInfo {
    // Missing text fields become empty strings and a missing line width becomes 0.
    return KkmDriverDeviceInfo(
        deviceId = identifier,
        serialNumber = identifier,
        manufacturer = manufacturer.orEmpty(),
        model = model.orEmpty(),
        version = version.orEmpty(),
        symbolsPerLine = symbolsPerLine ?: 0,
        embeddedCardPayment = false,
    )
}
