/*
 * Implements the domain cash-register driver service for desktop by delegating each call to the
 * ATOL JVM driver and mapping domain models to driver models and back with the mapping extensions.
 * Most methods make one driver call, but check() may make a second call, to documentInfo(), to
 * fill in the document number and time. Organization info is always null, and voidDocument()
 * always throws. Device local times become instants through the system default time zone, so
 * results depend on the host zone.
 */
package ru.lanterix.kkm.desktop.adapter

import java.time.ZoneId
import kotlin.time.Instant
import kotlin.time.toKotlinInstant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime
import ru.lanterix.kkm.desktop.adapter.mapping.toAtolEncashment
import ru.lanterix.kkm.desktop.adapter.mapping.toAtolReceipt
import ru.lanterix.kkm.desktop.adapter.mapping.toAtolUser
import ru.lanterix.kkm.desktop.adapter.mapping.toCheckResult
import ru.lanterix.kkm.desktop.adapter.mapping.toDomainDeviceInfo
import ru.lanterix.kkm.desktop.adapter.mapping.toDomainDocumentInfo
import ru.lanterix.kkm.desktop.adapter.mapping.toDomainSellCounters
import ru.lanterix.kkm.desktop.adapter.mapping.toValteRioBlock
import ru.lanterix.kkm.desktop.driver.atol.AtolPlatformKKMDriver
import ru.lanterix.kkm.domain.exception.SupportMethodException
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
 * ATOL адаптер доменного драйвера ККТ для desktop runtime.
 *
 * Реализует [KkmDriverService] поверх JVM-драйвера [AtolPlatformKKMDriver],
 * преобразуя доменные модели в модели драйвера и обратно.
 */
class AtolKkmDriverService(
    private val atol: AtolPlatformKKMDriver,
) : KkmDriverService {

    override suspend fun getSerialNumber(): String =
        // Серийный номер берётся из identifier информации об устройстве.
        atol.deviceInfo().identifier

    /**
     * Always null here, and the device is not queried.
     */
    override suspend fun getOrganizationInfo(): OrganizationInfo? = null

    /**
     * Sends no device command itself: it submits an empty serial task to the driver state's batch
     * executor, so the call only checks that the executor accepts and runs the task.
     */
    override suspend fun ping() {
        atol.state.batchExecutor.submitSerial<Unit> {
        }
    }

    override suspend fun beep() { atol.beep() }

    override suspend fun deviceInfo(): KkmDriverDeviceInfo = atol.deviceInfo().toDomainDeviceInfo()

    override suspend fun xReport() { atol.xReport() }
    override suspend fun printBlocks(printBlocks: List<PrintBlock>) {
        // Blocks keep their order and are converted one by one, then sent to the driver in a
        // single array call.
        atol.printBlockArray(printBlocks.map { it.toValteRioBlock() })
    }
    override suspend fun impulse() { atol.impulse() }
    /**
     * The device's local date-time is converted type for type, and no time zone is applied.
     */
    override suspend fun date(): LocalDateTime =
        atol.getDateTime().dateTime.toKotlinLocalDateTime()
    override suspend fun documentInfo(): KkmDriverDocumentInfo = atol.documentInfo().toDomainDocumentInfo()
    override suspend fun sellCounters(): KkmDriverSellCounters = atol.sellCounters().toDomainSellCounters()

    override suspend fun annulment() { atol.annulment() }

    override suspend fun openShift(user: KkmDriverUser, doNotPrintCheck: Boolean) {
        atol.openShift(user.toAtolUser(), doNotPrintCheck)
    }

    override suspend fun zReport(user: KkmDriverUser, doNotPrintCheck: Boolean) {
        atol.zReport(user.toAtolUser(), doNotPrintCheck)
    }

    override suspend fun encashment(user: KkmDriverUser, encashment: KkmDriverEncashment) {
        atol.encashment(user.toAtolUser(), encashment.toAtolEncashment())
    }

    /**
     * If the driver returns no response, or a response without a last document number, a second
     * driver call reads the last document's info. A response that has a number but no date
     * produces a result with a null instant, and no second call is made.
     */
    override suspend fun check(
        user: KkmDriverUser,
        check: KkmDriverCheck,
        printBlocks: List<PrintBlock>,
    ): KkmDriverCheckResult {
        val atolUser = user.toAtolUser()
        val receipt = check.toAtolReceipt()

        // Если ответ не содержит номера документа, данные берутся из информации о последнем документе.
        return atol.receipt(
            atolUser,
            receipt,
            check.clientAddress,
            check.forcePrintCheck,
            printBlocks.map { it.toValteRioBlock() },
            check.orderPlaceUrl,
        ).atolResponse?.let { response ->
            response.lastDocumentNumber?.let { check.toCheckResult(it, response.lastDocumentDateTime?.toInstant()) }
        }
            ?: atol.documentInfo().run { check.toCheckResult(number, dateTime.toInstant()) }
    }

    /**
     * Reprints the document with the given number. The number is passed to the driver unchanged.
     */
    override suspend fun copyDocument(documentNumber: Long) {
        atol.printDocumentByNumber(documentNumber)
    }

    /**
     * Always fails, and no driver call is made. Callers must handle SupportMethodException.
     */
    override suspend fun voidDocument(documentNumber: Long) {
        // Драйвер не поддерживает voidDocument()
        throw SupportMethodException()
    }

    /**
     * Delegates to the driver's continueDocument() with no arguments.
     */
    override suspend fun continuePrint() { atol.continueDocument() }

    /**
     * Переводит локальное время ККТ в [Instant] по системному часовому поясу.
     */
    private fun java.time.LocalDateTime.toInstant(): Instant = this.atZone(ZoneId.systemDefault())
        .toInstant()
        .toKotlinInstant()
}
