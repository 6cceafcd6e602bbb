/*
 * Wraps another driver service so that calls that print, open or close documents, or read document
 * state take turns on the device. Each such override calls inQueue, which suspends the caller
 * until the shared mutex is free and then runs the operation on the delegate. The plain queries
 * bypass the queue and may run alongside a queued operation.
 */
package ru.lanterix.kkm.desktop.adapter

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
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
 * Декоратор для [KkmDriverService], выполняющий операции с документами и отчётами последовательно,
 * под общим мьютексом. Запросы серийного номера, сведений об организации и устройстве, даты,
 * ping и beep передаются делегату напрямую.
 */
class SerializingKkmDriverService(private val delegate: KkmDriverService) : KkmDriverService {
    /**
     * The one lock shared by all queued overrides. Mutex is not reentrant, so a queued call that
     * reached back into this wrapper would wait on itself forever.
     */
    private val mutex = Mutex()

    /**
     * withLock releases the lock even when the block throws, so a failed print does not stall
     * later callers. Waiters get the lock in arrival order.
     */
    private suspend fun <T> inQueue(block: suspend KkmDriverService.() -> T): T = mutex.withLock {
        // The block's receiver is the delegate, so inside each lambda a call such as openShift
        // goes to the delegate, not back to this wrapper.
        delegate.block()
    }

    override suspend fun getSerialNumber(): String = delegate.getSerialNumber()

    override suspend fun getOrganizationInfo(): OrganizationInfo? = delegate.getOrganizationInfo()

    override suspend fun ping() = delegate.ping()

    override suspend fun beep() = delegate.beep()

    override suspend fun openShift(user: KkmDriverUser, doNotPrintCheck: Boolean) {
        inQueue { openShift(user, doNotPrintCheck) }
    }

    override suspend fun zReport(user: KkmDriverUser, doNotPrintCheck: Boolean) {
        inQueue { zReport(user, doNotPrintCheck) }
    }

    override suspend fun encashment(user: KkmDriverUser, encashment: KkmDriverEncashment) {
        inQueue { encashment(user, encashment) }
    }

    override suspend fun check(user: KkmDriverUser, check: KkmDriverCheck, printBlocks: List<PrintBlock>): KkmDriverCheckResult {
        return inQueue { check(user, check, printBlocks) }
    }

    override suspend fun xReport() {
        inQueue { xReport() }
    }

    override suspend fun printBlocks(printBlocks: List<PrintBlock>) {
        inQueue { printBlocks(printBlocks) }
    }

    override suspend fun date(): LocalDateTime = delegate.date()

    override suspend fun impulse() {
        inQueue { impulse() }
    }

    override suspend fun deviceInfo(): KkmDriverDeviceInfo = delegate.deviceInfo()

    override suspend fun documentInfo(): KkmDriverDocumentInfo {
        // Document info and sell counters are queued too, so they are read only between queued
        // operations, never in the middle of one.
        return inQueue { documentInfo() }
    }

    override suspend fun sellCounters(): KkmDriverSellCounters {
        return inQueue { sellCounters() }
    }

    override suspend fun annulment() {
        inQueue { annulment() }
    }

    override suspend fun copyDocument(documentNumber: Long) {
        inQueue { copyDocument(documentNumber) }
    }

    override suspend fun voidDocument(documentNumber: Long) {
        inQueue { voidDocument(documentNumber) }
    }

    override suspend fun continuePrint() {
        inQueue { continuePrint() }
    }
}
