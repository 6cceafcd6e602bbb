/*
 * Declares what a KKM driver offers as suspending calls: device checks and signals, reports,
 * shifts, encashment, printing, and document handling. A driver is AutoCloseable, so the caller
 * releases it with close() once it is done.
 */
package ru.lanterix.kkm.service.api

import kotlinx.datetime.LocalDateTime
import ru.lanterix.kkm.service.common.model.Check
import ru.lanterix.kkm.service.common.model.Cheque
import ru.lanterix.kkm.service.common.model.DeviceInfo
import ru.lanterix.kkm.service.common.model.DocumentInfo
import ru.lanterix.kkm.service.common.model.Encashment
import ru.lanterix.kkm.service.common.model.OpenShift
import ru.lanterix.kkm.service.common.model.PrintBlock
import ru.lanterix.kkm.service.common.model.SellCounters
import ru.lanterix.kkm.service.common.model.ZReport

interface KkmApiDriver : AutoCloseable {

    suspend fun ping()

    suspend fun beep()

    suspend fun deviceInfo(): DeviceInfo

    suspend fun xReport()

    suspend fun printBlocks(printBlocks: List<PrintBlock>)

    suspend fun impulse()

    suspend fun date(): LocalDateTime

    suspend fun documentInfo(): DocumentInfo

    suspend fun sellCounters(): SellCounters

    suspend fun annulment()

    suspend fun openShift(openShift: OpenShift)

    suspend fun zReport(zReport: ZReport)

    suspend fun encashment(encashment: Encashment)

    /**
     * Only this operation both takes a model and returns one, a Cheque.
     */
    suspend fun check(check: Check): Cheque

    suspend fun copyDocument(documentNumber: Long)

    suspend fun cancelDocument(documentNumber: Long)

    suspend fun continuePrint()
}
