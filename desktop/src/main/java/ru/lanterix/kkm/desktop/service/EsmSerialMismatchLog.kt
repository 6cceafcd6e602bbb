/*
 * Warning message naming both serials when the ESM's bound cash register differs from the one the
 * Atol driver reports.
 */
package ru.lanterix.kkm.desktop.service

import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.logger.core.Log

class EsmSerialMismatchLog(
    private val esmSerial: String,
    private val service: DesktopKkmService,
    private val deviceInfo: KkmDriverDeviceInfo,
) : Log {
    override val string: String
        get() = "ЕСМ привязан к ККТ $esmSerial, а драйвер АТОЛ отвечает ${service.getKktSerialNumber(deviceInfo)}"
}
