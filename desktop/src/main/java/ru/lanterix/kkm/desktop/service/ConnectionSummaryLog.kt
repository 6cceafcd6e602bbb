/*
 * Builds a multi-line log message summarizing the Atol device, the ESM details, the mDNS service
 * name and both server ports; BonjourRegistrar creates it after a successful publish.
 */
package ru.lanterix.kkm.desktop.service

import ru.lanterix.kkm.desktop.driver.esm.model.EsmInfo
import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.logger.core.Log

/**
 * Summary of all connections after a successful start.
 */
class ConnectionSummaryLog(
    private val deviceInfo: KkmDriverDeviceInfo,
    private val service: DesktopKkmService,
    private val esmInfo: EsmInfo,
    private val serviceName: String,
) : Log {
    /**
     * Built on each read from the held objects. trimMargin removes everything up to each leading
     * pipe and keeps the two-space indent after it. A null ESM serial prints as null.
     */
    override val string: String
        get() = """
            |Подключения установлены:
            |  АТОЛ    : ${deviceInfo.manufacturer} ${deviceInfo.model}, SN ${service.getKktSerialNumber(deviceInfo)}, ПО ${deviceInfo.version}, ${deviceInfo.symbolsPerLine} симв./строку
            |  ТС ПИоТ : tspiotId ${esmInfo.tspiotId}, SN ККТ ${esmInfo.kktSerial}, ФН ${esmInfo.fnSerial}, ИНН ${esmInfo.kktInn}, таймаут проверки кодов ${esmInfo.codesCheckTimeout} мс
            |  mDNS    : $serviceName, порт ${DesktopKkmService.TSPIOT_SERVER_PORT}
            |  KKM API : порт ${DesktopKkmService.KKM_SERVER_PORT}
            """.trimMargin()
}
