package ru.lanterix.kkm.desktop.adapter.mapping

import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverDeviceInfo as AtolKkmDriverDeviceInfo

/**
 * Функции конвертации данных о ККТ из ATOLDriver в общий формат.
 */
internal fun AtolKkmDriverDeviceInfo.toDomainDeviceInfo(): KkmDriverDeviceInfo {
    // The alias is derived from the identifier, so "X1" gives "Atol-X1"; missing text fields
    // become empty strings and a missing line width becomes 0.
    return KkmDriverDeviceInfo(
        deviceUniqueID = identifier,
        deviceAlias = "Atol-$identifier",
        deviceManufacturer = manufacturer.orEmpty(),
        deviceModel = model.orEmpty(),
        firmwareVersion = version.orEmpty(),
        maximumPrinterSymbolsPerLine = symbolsPerLine ?: 0,
        settings = null,
        isCutRequestsSupported = false,
    )
}
