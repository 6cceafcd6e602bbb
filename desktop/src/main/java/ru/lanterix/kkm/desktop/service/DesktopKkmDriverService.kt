/*
 * Implements the driver service by forwarding every operation to the driver exposed by the desktop
 * KKM service's driver flow. Each call collects that flow anew and takes the first non-null value
 * it emits, so a caller suspends while no driver is present instead of failing. Nothing is cached
 * between calls, so a sequence such as openShift followed by check may reach different drivers if
 * the flow changes in between.
 */
package ru.lanterix.kkm.desktop.service

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDateTime
import ru.lanterix.kkm.domain.model.KkmDriverCheck
import ru.lanterix.kkm.domain.model.KkmDriverCheckResult
import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.kkm.domain.model.KkmDriverDocumentInfo
import ru.lanterix.kkm.domain.model.KkmDriverEncashment
import ru.lanterix.kkm.domain.model.KkmDriverSellCounters
import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.model.OrganizationInfo
import ru.lanterix.kkm.domain.model.PrintBlock
import ru.lanterix.kkm.domain.service.KkmDriverService

/**
 * Holds no state of its own beyond the injected service, so it can be handed out wherever a
 * KkmDriverService is expected before any device is connected.
 */
class DesktopKkmDriverService(
    private val kkmService: DesktopKkmService
) : KkmDriverService {

    // Suspends until a driver is available, then delegates to it
    private suspend fun driver(): KkmDriverService =
        kkmService.driver.filterNotNull().first()

    override suspend fun getSerialNumber(): String = driver().getSerialNumber()
    override suspend fun getOrganizationInfo(): OrganizationInfo? = driver().getOrganizationInfo()
    override suspend fun ping() = driver().ping()
    override suspend fun beep() = driver().beep()
    override suspend fun deviceInfo(): KkmDriverDeviceInfo = driver().deviceInfo()
    override suspend fun xReport() = driver().xReport()
    override suspend fun printBlocks(printBlocks: List<PrintBlock>) = driver().printBlocks(printBlocks)
    override suspend fun impulse() = driver().impulse()
    override suspend fun date(): LocalDateTime = driver().date()
    override suspend fun documentInfo(): KkmDriverDocumentInfo = driver().documentInfo()
    override suspend fun sellCounters(): KkmDriverSellCounters = driver().sellCounters()
    override suspend fun annulment() = driver().annulment()
    override suspend fun openShift(user: KkmDriverUser, doNotPrintCheck: Boolean) = driver().openShift(user, doNotPrintCheck)
    override suspend fun zReport(user: KkmDriverUser, doNotPrintCheck: Boolean) = driver().zReport(user, doNotPrintCheck)
    override suspend fun encashment(user: KkmDriverUser, encashment: KkmDriverEncashment) = driver().encashment(user, encashment)
    /**
     * Waits for a driver like every other method here, then passes the user, check and print
     * blocks through unchanged and returns the driver's result as is.
     */
    override suspend fun check(user: KkmDriverUser, check: KkmDriverCheck, printBlocks: List<PrintBlock>): KkmDriverCheckResult = driver().check(user, check, printBlocks)
    /**
     * The document number is passed through without any range or sign check in this class.
     */
    override suspend fun copyDocument(documentNumber: Long) = driver().copyDocument(documentNumber)
    override suspend fun voidDocument(documentNumber: Long) = driver().voidDocument(documentNumber)
    override suspend fun continuePrint() = driver().continuePrint()
}
