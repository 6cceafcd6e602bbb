/*
 * Runs shift opening, X-reports and Z-reports by handing ordered command lists to the batch
 * executor held in the shared state. Shift opening and the Z-report both log the operator in, run
 * the action, then check document closure. Each of them passes a callback that reads the
 * "documentPrinted" context value, records in state.expectingContinuePrint whether printing must
 * be resumed, and raises a converted error when it must. Each method returns a success result
 * whenever submit completes without throwing.
 */
package ru.lanterix.kkm.desktop.driver.atol.shift

import ru.lanterix.kkm.desktop.driver.atol.AtolPlatformKKMState
import ru.lanterix.kkm.desktop.driver.atol.command.CheckDocumentClosedCommand
import ru.lanterix.kkm.desktop.driver.atol.command.OpenShiftCommand
import ru.lanterix.kkm.desktop.driver.atol.command.OperatorLoginCommand
import ru.lanterix.kkm.desktop.driver.atol.command.ReportCommand
import ru.lanterix.kkm.desktop.driver.atol.driver.OpenShiftKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ReportKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverOpenShiftResult
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverReportResult

/**
 * Shift & report handler for [AtolPlatformKKMState].
 * Executes sequential FPTR command batches.
 */
class AtolPlatformShiftHandler(
    private val state: AtolPlatformKKMState,
) : OpenShiftKkmDriver, ReportKkmDriver {

    /**
     * Executes a shift open batch: operator login, open shift, and check that the shift-open document was printed.
     */
    override suspend fun openShift(user: KkmDriverUser, doNotPrintCheck: Boolean): KkmDriverOpenShiftResult {
        state.batchExecutor.submit(
            listOf(
                OperatorLoginCommand(user),
                OpenShiftCommand(doNotPrintCheck),
                CheckDocumentClosedCommand(),
            )
        ) { context ->
            val documentPrinted = context.getOrNull<Boolean>("documentPrinted") ?: true
            // A missing "documentPrinted" value counts as printed, so only an explicit false fails
            // the call.
            if (!documentPrinted) {
                // Set before throwing so the shared state still records that printing must be
                // continued after this call fails.
                state.expectingContinuePrint = true
                throw state.conversionService.toException(
                    44,
                    "Shift opening document is not fully printed",
                )
            }
            // Cleared on success so a flag left by an earlier incomplete print does not persist.
            state.expectingContinuePrint = false
        }

        return KkmDriverOpenShiftResult(true)
    }

    /**
     * Executes an X-report batch.
     */
    override suspend fun xReport(): KkmDriverReportResult {
        // There is no login and no callback here, so expectingContinuePrint is left unchanged.
        state.batchExecutor.submit(
            listOf(
                ReportCommand(1),
            )
        )

        return KkmDriverReportResult(true)
    }

    /**
     * Executes a Z-report batch using the supplied operator credentials.
     */
    override suspend fun zReport(user: KkmDriverUser, doNotPrintCheck: Boolean): KkmDriverReportResult {
        state.batchExecutor.submit(
            listOf(
                OperatorLoginCommand(user),
                ReportCommand(0, doNotPrintCheck),
                CheckDocumentClosedCommand(),
            )
        ) { context ->
            val documentPrinted = context.getOrNull<Boolean>("documentPrinted") ?: true
            // Same check as in openShift: a missing value counts as printed.
            if (!documentPrinted) {
                state.expectingContinuePrint = true
                throw state.conversionService.toException(
                    44,
                    "ZReport document is not fully printed",
                )
            }
            state.expectingContinuePrint = false
        }

        return KkmDriverReportResult(true)
    }
}
