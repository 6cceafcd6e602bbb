/*
 * Publishes the desktop service over mDNS only after checking that the ESM is bound to the same
 * cash register the Atol driver reports. register reads the Atol device info first, then the ESM
 * info. On a serial mismatch it logs a warning, reports a fatal error and returns without
 * publishing. Otherwise it publishes and logs a connection summary.
 */
package ru.lanterix.kkm.desktop.service

import org.koin.core.component.get
import ru.lanterix.kkm.atol.domain.exception.KktSerialMismatchException
import ru.lanterix.kkm.atol.ui.AtolStrings
import ru.lanterix.kkm.desktop.bonjour.DesktopBonjour
import ru.lanterix.kkm.desktop.driver.esm.EsmDriver
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.logger.core.LogLevel

/**
 * Поднимает mDNS: читает инфо ККТ, запрашивает у ЕСМ его tspiotId/SN
 * и публикует сервис под ним. Если ЕСМ привязан к другой ККТ, сообщает
 * о фатальной ошибке и ничего не публикует.
 */
internal class BonjourRegistrar(
    private val kkmDriver: KkmDriverService,
    private val service: DesktopKkmService,
) {
    suspend fun register() {
        val deviceInfo = kkmDriver.deviceInfo()
        // use closes the EsmDriver once awaitEsmInfo returns or throws.
        val esmInfo = service.get<EsmDriver>().use { service.awaitEsmInfo(it) }

        val esmSerial = esmInfo.kktSerial
        // A null ESM serial skips this check, so publishing goes ahead.
        if (esmSerial != null && esmSerial != service.getKktSerialNumber(deviceInfo)) {
            service.logger.log(LogLevel.WARN, EsmSerialMismatchLog(esmSerial, service, deviceInfo), null)
            service.fatalErrorReporter.reportFatalError(
                KktSerialMismatchException(AtolStrings.kktSerialMismatch()),
            )
            return
        }

        val serviceName = esmInfo.tspiotId
        // The instance is stored on service before publish is called.
        val currentBonjour = service.get<DesktopBonjour>().also { service.bonjour = it }
        currentBonjour.publish(
            "tspiot-${esmInfo.tspiotId.takeLast(8)}.local",
            serviceName,
            DesktopKkmService.TSPIOT_SERVER_PORT,
            service.bonjourTxt(deviceInfo),
        )
        service.logConnectionSummary(deviceInfo, esmInfo, serviceName)
    }
}
