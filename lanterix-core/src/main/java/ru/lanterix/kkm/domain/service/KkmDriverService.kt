/*
 * Declares the suspending driver operations: identity and status queries, reports, shift and
 * document operations, and printing of blocks and checks. Every call suspends, so callers run them
 * from coroutines. Results come back as domain models. Only getOrganizationInfo can return null.
 */
package ru.lanterix.kkm.domain.service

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

interface KkmDriverService {
    suspend fun getSerialNumber(): String
    suspend fun getOrganizationInfo(): OrganizationInfo?
    suspend fun ping()
    suspend fun beep()
    suspend fun deviceInfo(): KkmDriverDeviceInfo
    suspend fun xReport()
    suspend fun printBlocks(printBlocks: List<PrintBlock>)
    suspend fun impulse()
    suspend fun date(): LocalDateTime
    suspend fun documentInfo(): KkmDriverDocumentInfo
    suspend fun sellCounters(): KkmDriverSellCounters
    suspend fun annulment()
    /**
     * Overrides inherit this false default and cannot declare their own, because Kotlin forbids
     * default values on overriding functions.
     */
    suspend fun openShift(user: KkmDriverUser, doNotPrintCheck: Boolean = false)
    /**
     * As with openShift, omitting doNotPrintCheck passes false.
     */
    suspend fun zReport(user: KkmDriverUser, doNotPrintCheck: Boolean = false)
    suspend fun encashment(user: KkmDriverUser, encashment: KkmDriverEncashment)
    suspend fun copyDocument(documentNumber: Long)
    suspend fun voidDocument(documentNumber: Long)
    suspend fun continuePrint()
    suspend fun check(user: KkmDriverUser, check: KkmDriverCheck, printBlocks: List<PrintBlock>): KkmDriverCheckResult
}
