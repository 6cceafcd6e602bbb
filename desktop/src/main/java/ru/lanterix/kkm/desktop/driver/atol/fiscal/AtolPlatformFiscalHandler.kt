/*
 * Runs the fiscal operations of an Atol-platform register: receipts, encashment, annulment,
 * resuming an interrupted print, three kinds of correction receipt, sell counters and
 * last-document info. Each operation builds a list of device commands and hands it to
 * state.batchExecutor, either as a batch or as a serial job that gets the low-level device.
 * Commands in one operation share an AtolPlatformKKMCommandContext, where earlier commands leave
 * values such as "checkState" or "documentPrinted" for later steps. The shared flag
 * state.expectingContinuePrint is set when printing stops part-way or a cancel fails with device
 * code 177, and cleared after a successful close, cancel or continuation.
 */
package ru.lanterix.kkm.desktop.driver.atol.fiscal

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import ru.valterio.model.PrintBlock
import ru.lanterix.kkm.desktop.driver.atol.AtolPlatformKKMState
import ru.lanterix.kkm.desktop.driver.atol.KkmDriverException
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformCorrectionReceiptType
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformCorrectionType
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandImplementation
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMReceiptCommandBuilder
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformTaxMath
import ru.lanterix.kkm.desktop.driver.atol.command.CancelCheckCommand
import ru.lanterix.kkm.desktop.driver.atol.command.CheckDocumentClosedCommand
import ru.lanterix.kkm.desktop.driver.atol.command.CheckStateCommand
import ru.lanterix.kkm.desktop.driver.atol.command.CheckStateCommandState
import ru.lanterix.kkm.desktop.driver.atol.command.CloseCheckCommand
import ru.lanterix.kkm.desktop.driver.atol.command.ContinuePrintCommand
import ru.lanterix.kkm.desktop.driver.atol.command.GetFFDVersionCommand
import ru.lanterix.kkm.desktop.driver.atol.command.LastDocumentStateCommand
import ru.lanterix.kkm.desktop.driver.atol.command.OpenCorrectionReceiptCommand
import ru.lanterix.kkm.desktop.driver.atol.command.OperatorLoginCommand
import ru.lanterix.kkm.desktop.driver.atol.command.ReceiptTaxCommand
import ru.lanterix.kkm.desktop.driver.atol.command.ReceiptTotalCommand
import ru.lanterix.kkm.desktop.driver.atol.command.RegisterItemCommand
import ru.lanterix.kkm.desktop.driver.atol.command.buildItemsToSumCorrectionCommands
import ru.lanterix.kkm.desktop.driver.atol.command.command
import ru.lanterix.kkm.desktop.driver.atol.command.executeAll
import ru.lanterix.kkm.desktop.driver.atol.driver.AnnulmentDocumentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ContinueDocumentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.DocumentInfoKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.EncashmentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.OrderCorrectionKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.OrderToSumCorrectionKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ReceiptKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.SellCountersKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.SumCorrectionKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverCorrection
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverCorrectionReceiptType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverCorrectionType
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashment
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverOrderCorrection
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceipt
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverSumCorrection
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverDocumentInfo
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverEncashmentResult
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverReceiptResult
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverSellCounters
import ru.lanterix.kkm.desktop.driver.atol.support.ContactMethodValidatorService

/**
 * Carries no state of its own beyond the receipt builder; the print-continuation flag and the
 * executors come from the shared state object.
 */
class AtolPlatformFiscalHandler(
    internal val state: AtolPlatformKKMState,
    private val contactMethodValidatorService: ContactMethodValidatorService,
) : EncashmentKkmDriver, AnnulmentDocumentKkmDriver, ContinueDocumentKkmDriver, ReceiptKkmDriver,
    OrderCorrectionKkmDriver, OrderToSumCorrectionKkmDriver, SumCorrectionKkmDriver,
    SellCountersKkmDriver, DocumentInfoKkmDriver {
    /**
     * Built once per handler from the shared conversion service, the contact validator and
     * CommandFactory::invoke, and exposed internally rather than used by this class's own methods.
     */
    internal val receiptCommandBuilder = AtolPlatformKKMReceiptCommandBuilder(
        state.conversionService,
        contactMethodValidatorService,
        CommandFactory::invoke,
    )

    /**
     * Print blocks are converted into extra commands before the serial job starts, so conversion
     * does not hold the device. The result is always marked successful; any failure reaches the
     * caller as an exception from the executor.
     */
    override suspend fun receipt(
        user: KkmDriverUser,
        receipt: KkmDriverReceipt,
        customerContactValue: String?,
        forcePrintCheck: Boolean,
        listPrintBlock: List<PrintBlock>?,
        wlSite: String?,
    ): KkmDriverReceiptResult {
        val additionalCommands = with(state.printBlockPrinter) {
            // A null block list is treated as empty, so build always receives a list.
            val printBlocks = listPrintBlock ?: emptyList()
            build(printBlocks)
        }

        // The whole receipt runs as one serial job; ReceiptResponseCommand gets this handler so it
        // can reuse closeCheck and annulment with the same low-level device.
        val response = state.batchExecutor.submitSerial { lowLevel ->
            ReceiptResponseCommand(
                handler = this,
                user = user,
                receipt = receipt,
                customerContactValue = customerContactValue,
                wlSite = wlSite,
                forcePrintCheck = forcePrintCheck,
                printBlockCommands = additionalCommands,
            )(lowLevel)
        }

        return KkmDriverReceiptResult(true, response)
    }

    override suspend fun encashment(
        user: KkmDriverUser,
        encashment: KkmDriverEncashment,
    ): KkmDriverEncashmentResult {
        // Both commands go in one batch, with the amount command listed before the encashment
        // command.
        state.batchExecutor.submit(
            listOf(
                command("SetEncashmentAmount") { lowLevel, context -> EncashmentValueCommand(encashment)(lowLevel, context) },
                command("Encashment") { lowLevel, context -> EncashmentTypeCommand(encashment)(lowLevel, context) },
            )
        )
        // The returned value echoes the requested amount and is not read back from the device.
        return KkmDriverEncashmentResult(encashment.value)
    }

    override suspend fun annulment() {
        // With ignoreIfClosed = false, a closed check does not skip the cancel, and every cancel
        // error, code 177 included, is rethrown.
        state.batchExecutor.submitSerial { lowLevel ->
            annulment(lowLevel, ignoreIfClosed = false)
        }
        // Reached only when the cancel succeeded, because an exception from the job skips this
        // line.
        state.expectingContinuePrint = false
    }

    override suspend fun continueDocument() {
        // Does nothing unless an earlier step left a document waiting for print continuation.
        if (!state.expectingContinuePrint) return

        // With ignoreIfClosed = false, ContinuePrintCommand is sent even when the check state
        // reads Closed.
        state.batchExecutor.submitSerial { lowLevel ->
            continuePrint(lowLevel, ignoreIfClosed = false)
        }
        state.expectingContinuePrint = false
    }

    override suspend fun orderItemsCorrection(correction: KkmDriverOrderCorrection) {
        // GetFFDVersionCommand is placed ahead of one RegisterItemCommand per item, and all of
        // them share the correction's single context.
        state.batchExecutor.submitSerial { lowLevel ->
            internalCorrection(
                lowLevel = lowLevel,
                correction = correction,
                itemCommands = listOf(
                    GetFFDVersionCommand(state.conversionService),
                ) + correction.itemArray.map { item ->
                    RegisterItemCommand(item, state.conversionService)
                }
            )
        }
    }

    override suspend fun orderItemsToSumCorrection(correction: KkmDriverOrderCorrection) {
        // Same correction flow, but the item lines come from buildItemsToSumCorrectionCommands
        // instead of one registration per item.
        state.batchExecutor.submitSerial { lowLevel ->
            internalCorrection(
                lowLevel = lowLevel,
                correction = correction,
                itemCommands = buildItemsToSumCorrectionCommands(correction.itemArray),
            )
        }
    }

    override suspend fun sumCorrection(correction: KkmDriverSumCorrection) {
        // The tax type is chosen from the rate and then used both for the tax amount and for the
        // tax command.
        val taxType = AtolPlatformTaxMath.taxTypeFromRate(correction.taxRateValue)
        val itemCommands = buildList {
            // The total is rounded to two places half-up, so 100.005 becomes 100.01, while
            // taxValueFromSum below receives the unrounded sum.
            add(ReceiptTotalCommand(correction.sum.setScale(2, RoundingMode.HALF_UP)))
            val taxValue = AtolPlatformTaxMath.taxValueFromSum(correction.sum, taxType)
            // compareTo is used because BigDecimal.equals also compares scale, so 0.00 would not
            // equal ZERO; a zero tax adds no tax command.
            if (taxValue.compareTo(BigDecimal.ZERO) != 0) {
                add(ReceiptTaxCommand(taxValue, taxType))
            }
        }

        state.batchExecutor.submitSerial { lowLevel ->
            internalCorrection(
                lowLevel = lowLevel,
                correction = correction,
                itemCommands = itemCommands,
            )
        }
    }

    override suspend fun sellCounters(): KkmDriverSellCounters {
        // Runs the low-level counter read as a serial job and returns its result unchanged.
        return state.batchExecutor.submitSerial { lowLevel ->
            sellCounters(lowLevel)
        }
    }

    override suspend fun documentInfo(): KkmDriverDocumentInfo {
        // LastDocumentStateCommand fills "lastDocumentNumber" and "lastDocumentDateTime" in the
        // context; a missing key or another type makes the casts throw. The last two result fields
        // are always null.
        return state.batchExecutor.submit(
            listOf(LastDocumentStateCommand())
        ) { context ->
            KkmDriverDocumentInfo(
                (context["lastDocumentNumber"] as Number).toInt(),
                context["lastDocumentDateTime"] as LocalDateTime,
                null,
                null,
            )
        }
    }

    /**
     * The caller must have opened a check in the same context. Closing is followed by
     * CheckDocumentClosedCommand, whose context values feed ensureDocumentPrinted.
     */
    internal suspend fun closeCheck(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        lowLevel.executeAll(
            context = context,
            commands = listOf(
                CloseCheckCommand(),
                CheckDocumentClosedCommand(),
            ),
        )
        // If printing stopped, this throws before the last-document query, so the context holds
        // the document number and time only when the document was fully printed.
        ensureDocumentPrinted(context)
        lowLevel.executeAll(
            context = context,
            commands = listOf(LastDocumentStateCommand()),
        )
    }

    /**
     * With ignoreIfClosed = true, used after a failed correction, a check that is already closed
     * or a cancel rejected with code 177 is not treated as an error.
     */
    internal suspend fun annulment(
        lowLevel: AtolPlatformKKMLowLevel,
        ignoreIfClosed: Boolean,
    ) {
        // A fresh context is used so that stale values from the failed operation cannot affect the
        // check-state test.
        val context = AtolPlatformKKMCommandContext()
        lowLevel.executeAll(
            context = context,
            commands = listOf(CheckStateCommand()),
        )
        val checkState = context.getOrNull<CheckStateCommandState>("checkState")
        // A closed check leaves nothing to cancel, so the flag is cleared and no
        // CancelCheckCommand is sent.
        if (checkState == CheckStateCommandState.Closed && ignoreIfClosed) {
            state.expectingContinuePrint = false
            return
        }

        try {
            lowLevel.executeAll(
                context = context,
                commands = listOf(CancelCheckCommand()),
            )
        } catch (exception: Throwable) {
            // The error is rethrown unless both ignoreIfClosed is set and the device returned code
            // 177; in that one case printing is resumed instead of cancelling.
            if (!ignoreIfClosed || !exception.isAtolDeviceError(177)) {
                throw exception
            }
            // The flag is set before continuePrint, so it stays true if continuePrint throws.
            state.expectingContinuePrint = true
            continuePrint(lowLevel, ignoreIfClosed = true)
            return
        }

        state.expectingContinuePrint = false
    }

    /**
     * Shares annulment's check-state guard; the flag is cleared only after ContinuePrintCommand
     * succeeds or the check is closed and ignoreIfClosed is set.
     */
    private suspend fun continuePrint(
        lowLevel: AtolPlatformKKMLowLevel,
        ignoreIfClosed: Boolean,
    ) {
        val context = AtolPlatformKKMCommandContext()
        lowLevel.executeAll(
            context = context,
            commands = listOf(CheckStateCommand()),
        )
        val checkState = context.getOrNull<CheckStateCommandState>("checkState")
        if (checkState == CheckStateCommandState.Closed && ignoreIfClosed) {
            state.expectingContinuePrint = false
            return
        }

        lowLevel.executeAll(
            context = context,
            commands = listOf(ContinuePrintCommand()),
        )
        state.expectingContinuePrint = false
    }

    private fun ensureDocumentPrinted(context: AtolPlatformKKMCommandContext) {
        // A missing "documentPrinted" value counts as printed, so only an explicit false raises
        // the error.
        val documentPrinted = context.getOrNull<Boolean>("documentPrinted") ?: true
        if (documentPrinted) {
            state.expectingContinuePrint = false
            return
        }

        // The flag is set before throwing, so a later continueDocument call will resume the print.
        state.expectingContinuePrint = true
        throw state.conversionService.toException(44, "Document is not fully printed")
    }

    /**
     * Opens, fills, pays and closes a correction receipt in one context, and cancels it if any
     * step fails.
     */
    private suspend fun internalCorrection(
        lowLevel: AtolPlatformKKMLowLevel,
        correction: KkmDriverCorrection,
        itemCommands: List<AtolPlatformKKMCommandImplementation>,
    ) {
        val context = AtolPlatformKKMCommandContext()
        // Order on the device: operator login, open the correction receipt, item or total lines,
        // then payments.
        val commands = buildList {
            add(
                OperatorLoginCommand(
                    fullName = correction.cashierName,
                    inn = correction.cashierINN,
                )
            )
            add(
                OpenCorrectionReceiptCommand(
                    printOnCheckTape = !correction.receiptElectronically,
                    receiptType = when (correction.receiptType) {
                        KkmDriverCorrectionReceiptType.SELL -> AtolPlatformCorrectionReceiptType.SellCorrection
                        KkmDriverCorrectionReceiptType.RETURN_SELL -> AtolPlatformCorrectionReceiptType.SellReturnCorrection
                    },
                    taxationType = correction.taxationType,
                    correctionType = when (correction.correctionType) {
                        KkmDriverCorrectionType.SELF -> AtolPlatformCorrectionType.Self
                        KkmDriverCorrectionType.PRESCRIPTED -> AtolPlatformCorrectionType.Prescripted
                    },
                    correctionDescription = correction.correctionDescription,
                    correctionDate = correction.correctionDate,
                    prescriptionNumber = correction.prescriptionNumber,
                )
            )
            // The item commands arrive ready-made from the public correction methods, so this flow
            // is shared by all three kinds.
            addAll(itemCommands)
            addAll(correctionPayments(correction))
        }

        // A failure in closeCheck, such as an unfinished print, is also caught here.
        try {
            lowLevel.executeAll(context = context, commands = commands)
            closeCheck(lowLevel = lowLevel, context = context)
        } catch (exception: Throwable) {
            // Errors from the cleanup annulment are swallowed by runCatching, so the caller always
            // sees the original exception.
            runCatching {
                annulment(lowLevel = lowLevel, ignoreIfClosed = true)
            }
            throw exception
        }
    }

    private fun correctionPayments(correction: KkmDriverCorrection): List<AtolPlatformKKMCommandImplementation> {
        // Only non-null amounts become payments, added as card (type 1), prepaid (2), credit (3)
        // and cash (0); cash is added last even though its code is lowest.
        return buildList {
            correction.card?.let { add(correctionPayment(it, 1, "card")) }
            correction.prepaid?.let { add(correctionPayment(it, 2, "prepaid")) }
            correction.credit?.let { add(correctionPayment(it, 3, "credit")) }
            correction.cash?.let { add(correctionPayment(it, 0, "cash")) }
        }
    }

    private fun correctionPayment(
        value: BigDecimal,
        paymentType: Int,
        key: String,
    ): AtolPlatformKKMCommandImplementation {
        // The key only names the command, for example "CorrectionPayment:card"; the device
        // receives the numeric payment type and the amount.
        return command("CorrectionPayment:$key") { lowLevel, context ->
            CorrectionPaymentCommand(paymentType, value)(lowLevel, context)
        }
    }

    private fun Throwable.isAtolDeviceError(code: Int): Boolean {
        // Only a KkmDriverException with the same atolCode matches; any other Throwable gives
        // false.
        return this is KkmDriverException && atolCode == code
    }

    /**
     * Checks for device code 44, the same code ensureDocumentPrinted passes to toException.
     */
    internal fun isNoPaperError(error: Throwable): Boolean {
        return error.isAtolDeviceError(44)
    }
}
