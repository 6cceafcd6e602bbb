/*
 * Prints a whole fiscal receipt and turns the result into an AtolResponse. The handler's
 * receiptCommandBuilder builds the command list, which runs against one shared context, and then
 * the handler closes the check. Values that the commands store in that context become the response
 * fields. Failures are handled by stage: before all commands finish the receipt is cancelled, and
 * after that it is annulled unless the error is a no-paper one. The error is rethrown on every
 * failure path.
 */
package ru.lanterix.kkm.desktop.driver.atol.fiscal

import ru.lanterix.kkm.desktop.driver.atol.AtolResponse
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.command.CancelMarkingCodeValidationCommand
import ru.lanterix.kkm.desktop.driver.atol.command.CheckStateCommand
import ru.lanterix.kkm.desktop.driver.atol.command.GetFFDVersionCommand
import ru.lanterix.kkm.desktop.driver.atol.command.GetInfoCommand
import ru.lanterix.kkm.desktop.driver.atol.command.MarkingTimeZoneCommand
import ru.lanterix.kkm.desktop.driver.atol.command.OperatorLoginCommand
import ru.lanterix.kkm.desktop.driver.atol.command.executeAll
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceipt
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.print.AtolPlatformPrintBlockCommands
import ru.lanterix.kkm.desktop.driver.atol.support.PrinterSettings

internal class ReceiptResponseCommand(
    private val handler: AtolPlatformFiscalHandler,
    private val user: KkmDriverUser,
    private val receipt: KkmDriverReceipt,
    private val customerContactValue: String?,
    private val wlSite: String?,
    private val forcePrintCheck: Boolean,
    private val printBlockCommands: AtolPlatformPrintBlockCommands,
) {
    suspend operator fun invoke(lowLevel: AtolPlatformKKMLowLevel): AtolResponse {
        // Cleared at the start, before anything can fail, so every run begins with this flag
        // false.
        handler.state.expectingContinuePrint = false
        // One context is shared by every command and by closeCheck, and the response is read back
        // from it.
        val context = AtolPlatformKKMCommandContext()
        // This flag is the only way the failure handling below knows whether the error came before
        // or after all commands had run.
        var commandsExecuted = false
        val error = runCatching {
            val commands = handler.receiptCommandBuilder.build(
                user = user,
                receipt = receipt,
                customerContactValue = customerContactValue,
                wlSite = wlSite,
                forcePrintCheck = forcePrintCheck,
                printBlockCommands = printBlockCommands.commands,
                getFFDVersionCommand = GetFFDVersionCommand(handler.state.conversionService),
                getInfoCommand = GetInfoCommand(),
                cancelMarkingCodeValidationCommand = CancelMarkingCodeValidationCommand(),
                operatorLoginCommand = OperatorLoginCommand(user),
                checkStateCommand = CheckStateCommand(),
                markingTimeZoneCommand = MarkingTimeZoneCommand(),
            )
            // A throw here or in build leaves commandsExecuted false, which sends the failure to
            // the cancel path.
            lowLevel.executeAll(context, commands)
            commandsExecuted = true
            // A failure in closeCheck happens after commandsExecuted is set, so it goes to the
            // annulment path.
            handler.closeCheck(lowLevel, context)
            // runCatching is inline, so this return leaves invoke directly, and the code after
            // getOrElse runs only on failure.
            return AtolResponse(
                documentPrinted = context.getOrNull<Boolean>("documentPrinted") ?: true,
                documentClosed = context.getOrNull<Boolean>("documentClosed") ?: true,
                customerContact = customerContactValue,
                printerSettings = if (forcePrintCheck) {
                    PrinterSettings.USE_WITH_PRINTING
                } else {
                    PrinterSettings.NOT_USE
                },
                lastDocumentDateTime = context.getOrNull("lastDocumentDateTime"),
                lastDocumentNumber = context.getOrNull("lastDocumentNumber"),
            )
        }.getOrElse { throwable -> throwable }

        // The receipt was never fully built, so it is cancelled instead of annulled.
        if (!commandsExecuted) {
            lowLevel.cancelReceiptSafely()
            throw error
        }

        // A no-paper error is rethrown as it is, with no annulment, so the open document stays as
        // it was.
        if (handler.isNoPaperError(error)) {
            throw error
        }
        // A failure of the annulment itself is ignored; the original error is rethrown
        runCatching { handler.annulment(lowLevel, true) }
        throw error
    }
}
