/*
 * Runs device operations for an Atol cash register through the batch executor held in the shared
 * state object. Queries run as serial tasks that first ensure the connection, then read status and
 * settings through the low-level handle and build a result object. Printing and hardware actions
 * submit lists of commands, and printed content is placed between begin and end non-fiscal
 * document commands. The print-block builder also comes from the state, so every method here
 * relies on the same executor and builder.
 */
package ru.lanterix.kkm.desktop.driver.atol.device

import ru.atol.drivers10.fptr.IFptr
import ru.lanterix.kkm.desktop.driver.atol.AtolPlatformKKMState
import ru.lanterix.kkm.desktop.driver.atol.command.BeginNonFiscalDocumentCommand
import ru.lanterix.kkm.desktop.driver.atol.command.DocByNumberReportCommand
import ru.lanterix.kkm.desktop.driver.atol.command.EndNonFiscalDocumentCommand
import ru.lanterix.kkm.desktop.driver.atol.command.QueryMacCommand
import ru.lanterix.kkm.desktop.driver.atol.command.QueryStatusCommand
import ru.lanterix.kkm.desktop.driver.atol.command.ReportCommand
import ru.lanterix.kkm.desktop.driver.atol.command.command
import ru.lanterix.kkm.desktop.driver.atol.driver.BeepKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ImpulseKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.InformationKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.KkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.KktInformationKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.PrintBlockKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.PrintDocumentByNumberKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.PrintLastDocumentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverDeviceInfo
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverInformation
import ru.lanterix.kkm.desktop.driver.atol.support.KkmDeviceTaxationType
import ru.valterio.model.PrintBlock

/**
 * All device access goes through the state object. The handler keeps no other fields, so it holds
 * no state between calls.
 */
class AtolPlatformDeviceHandler(
    private val state: AtolPlatformKKMState,
) : KkmDriver,
    BeepKkmDriver,
    ImpulseKkmDriver,
    InformationKkmDriver,
    KktInformationKkmDriver,
    PrintBlockKkmDriver,
    PrintLastDocumentKkmDriver,
    PrintDocumentByNumberKkmDriver {

    override suspend fun disconnect() {
        // Only queued work is cancelled here; nothing in this method closes the low-level
        // connection.
        state.batchExecutor.cancelQueued()
    }

    /**
     * The status and MAC queries run inside one serial task after the connection check, so both
     * values come from the same session. The manufacturer is a fixed string, not read from the
     * device.
     */
    override suspend fun deviceInfo(): KkmDriverDeviceInfo =
        state.batchExecutor.submitSerial { lowLevel ->
            lowLevel.ensureConnected()
            val status = QueryStatusCommand().execute(lowLevel)
            val mac = QueryMacCommand().execute(lowLevel)

            KkmDriverDeviceInfo(
                identifier = status.serialNumber,
                manufacturer = "Атол",
                model = status.modelName,
                version = status.firmwareVersion,
                symbolsPerLine = status.receiptLineLength,
                mac = mac,
            )
        }

    override suspend fun information(): KkmDriverInformation =
        state.batchExecutor.submitSerial { lowLevel ->
            lowLevel.ensureConnected()
            val status = QueryStatusCommand().execute(lowLevel)
            // The cash accounting setting is read before the storage query, so a failing storage
            // query does not affect it.
            val accountCash = lowLevel.readBoolSetting(56)
            // The raw handle is used directly here because the storage query has no command
            // wrapper in this method.
            val fptr = lowLevel.fptr()
            // Query the taxation types mask from the fiscal storage
            fptr.setParam(65622, 9)
            val fnQueryResult = fptr.fnQueryData()
            // If the storage query fails, the mask falls back to 0. The taxation list is then
            // empty and checkTaxationTypes is false, which tells callers the types are unknown
            // rather than absent.
            val systemTaxationMask = if (fnQueryResult == IFptr.LIBFPTR_OK) {
                fptr.getParamInt(1062).toInt()
            } else {
                0
            }

            KkmDriverInformation(
                receivedDeviceInfo = true,
                isFiscalDevice = status.isFiscalDevice,
                isFiscalFN = status.isFiscalFn,
                isFNPresent = status.isFnPresent,
                checkTaxationTypes = fnQueryResult == IFptr.LIBFPTR_OK,
                taxationTypes = taxationTypesFromMask(systemTaxationMask),
                checkCash = accountCash,
            )
        }

    /**
     * The text line is printed before the non-fiscal document opens. The footer is then disabled
     * inside that document, before it is closed with false.
     */
    override suspend fun testCheck() {
        state.batchExecutor.submit(
            listOf(
                command("PrintTestText") { lowLevel, _ ->
                    val fptr = lowLevel.fptr()
                    fptr.setParam(65536, "тест")
                    lowLevel.requireOk(fptr.printText())
                },
                BeginNonFiscalDocumentCommand(),
                command("DisableFooter") { lowLevel, context ->
                    disableFooter(lowLevel, context)
                },
                EndNonFiscalDocumentCommand(false),
            ),
        )
    }

    /**
     * Each result is passed to requireOk, so a failed call is reported through the executor and
     * not ignored.
     */
    override suspend fun beep() {
        state.batchExecutor.submit(
            listOf(
                command("Beep") { lowLevel, _ ->
                    lowLevel.requireOk(lowLevel.fptr().beep())
                },
            ),
        )
    }

    override suspend fun impulse() {
        state.batchExecutor.submit(
            listOf(
                command("OpenDrawer") { lowLevel, _ ->
                    lowLevel.requireOk(lowLevel.fptr().openDrawer())
                },
            ),
        )
    }

    override suspend fun kktInformation() {
        state.batchExecutor.submit(listOf(ReportCommand(5)))
    }

    override suspend fun printBlockArray(printBlockArray: List<PrintBlock>) {
        // The builder reports whether its commands produce printed output. The document commands
        // are added only in that case.
        val printBlockCommands = state.printBlockPrinter.build(printBlockArray)
        state.batchExecutor.submit(
            buildList {
                // When needsPrinting is false, only the built commands are submitted, with no
                // begin or end document around them.
                if (printBlockCommands.needsPrinting) {
                    add(BeginNonFiscalDocumentCommand())
                }
                addAll(printBlockCommands.commands)
                if (printBlockCommands.needsPrinting) {
                    add(EndNonFiscalDocumentCommand(false))
                }
            },
        )
    }

    override suspend fun printLastDocument() {
        state.batchExecutor.submit(listOf(ReportCommand(2)))
    }

    override suspend fun printDocumentByNumber(documentNumber: Long) {
        // The number is narrowed to Int before it is passed to the report command.
        state.batchExecutor.submit(listOf(DocByNumberReportCommand(documentNumber.toInt())))
    }

    /**
     * Each bit tested adds one taxation type, in the order of the checks. For example, a mask of
     * 0x13 has bits 0x1, 0x2 and 0x10 set and gives osn, usnIncome and esn. Bit 0x8 is never
     * tested, and neither is any bit above 0x20, so those bits add nothing.
     */
    private fun taxationTypesFromMask(mask: Int): List<KkmDeviceTaxationType> {
        return buildList {
            if (mask and 0x1 != 0) add(KkmDeviceTaxationType.osn)
            if (mask and 0x2 != 0) add(KkmDeviceTaxationType.usnIncome)
            if (mask and 0x4 != 0) add(KkmDeviceTaxationType.usnIncomeOutcome)
            if (mask and 0x10 != 0) add(KkmDeviceTaxationType.esn)
            if (mask and 0x20 != 0) add(KkmDeviceTaxationType.patent)
        }
    }
}
