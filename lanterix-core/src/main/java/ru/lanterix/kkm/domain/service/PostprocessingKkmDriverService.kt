/*
 * Wraps another KkmDriverService by delegation and overrides shift opening, Z-report, encashment
 * and check; all other calls pass straight to the wrapped driver. Each override publishes a
 * DriverState before calling the driver and resets it to null afterwards, whether the driver call
 * succeeded or threw. For sell checks outside tester mode, check also logs analytics: one
 * transaction event with totals and one fiscal payment event per present payment amount. Driver
 * exceptions are rethrown only after the state is reset.
 */
package ru.lanterix.kkm.domain.service

import kotlinx.coroutines.flow.first
import ru.lanterix.decimal.QRDecimal
import ru.lanterix.decimal.ZERO
import ru.lanterix.decimal.decimal
import ru.lanterix.decimal.div
import ru.lanterix.decimal.plus
import ru.lanterix.kkm.domain.model.AnalyticsEvent
import ru.lanterix.kkm.domain.model.AnalyticsParam
import ru.lanterix.kkm.domain.model.DriverState
import ru.lanterix.kkm.domain.model.KkmDriverCheck
import ru.lanterix.kkm.domain.model.KkmDriverCheckResult
import ru.lanterix.kkm.domain.model.KkmDriverCheckType
import ru.lanterix.kkm.domain.model.KkmDriverEncashment
import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.domain.model.PrintBlock

class PostprocessingKkmDriverService(
    private val kkmDriverService: KkmDriverService,
    private val analyticsService: AnalyticsService,
    private val testerModeService: TesterModeService,
    private val driverStateService: DriverStateService
) : KkmDriverService by kkmDriverService {

    override suspend fun openShift(user: KkmDriverUser, doNotPrintCheck: Boolean) {
        driverStateService.setDriverState(DriverState.OpenShift)
        // runCatching holds any failure so the state reset in also runs first; getOrThrow then
        // returns normally or rethrows the original exception. Without it, a failed call would
        // leave OpenShift published.
        runCatching { kkmDriverService.openShift(user, doNotPrintCheck) }.also {
            driverStateService.setDriverState(null)
        }.getOrThrow()
    }

    override suspend fun zReport(user: KkmDriverUser, doNotPrintCheck: Boolean) {
        driverStateService.setDriverState(DriverState.ZReport)
        runCatching { kkmDriverService.zReport(user, doNotPrintCheck) }.also {
            driverStateService.setDriverState(null)
        }.getOrThrow()
    }

    override suspend fun encashment(user: KkmDriverUser, encashment: KkmDriverEncashment) {
        driverStateService.setDriverState(DriverState.Encashment(encashment.type))
        runCatching { kkmDriverService.encashment(user, encashment) }.also {
            driverStateService.setDriverState(null)
        }.getOrThrow()
    }

    override suspend fun check(
        user: KkmDriverUser,
        check: KkmDriverCheck,
        printBlocks: List<PrintBlock>
    ): KkmDriverCheckResult {
        // The state carries the full check and print blocks, so whatever reads DriverState can see
        // what is being printed while the driver works.
        driverStateService.setDriverState(DriverState.Check(user, check, printBlocks))
        val resultRunCatching = runCatching { kkmDriverService.check(user, check, printBlocks) }
        // first() suspends until the tester-mode flow emits. It runs after the driver call, so it
        // never delays printing.
        val isTesterMode = testerModeService.getTesterModeState().first()

        if (!isTesterMode) {
            if (check.type == KkmDriverCheckType.SELL) {
                with(check) {
                    // Sum of all non-null payment amounts
                    var price = 0.decimal
                    // Null amounts are skipped. For example, cash 100 and card 50 with the rest
                    // null give price 150.
                    cash?.let { price = price.plus(it) }
                    card?.let { price = price.plus(it) }
                    externalCard?.let { price = price.plus(it) }
                    prepaid?.let { price = price.plus(it) }
                    credit?.let { price = price.plus(it) }
                    // This is the mean of the item prices, not weighted by quantity. For example,
                    // items priced 10 and 30 give 40 / 2 = 20.
                    val averageItemPrice = items.fold(QRDecimal.ZERO) { acc, kkmDriverCheckItem ->
                        acc.plus(kkmDriverCheckItem.price)
                    }.div(items.size.decimal)
                    val itemCount = items.size.toLong()
                    // The same totals are logged for both outcomes; only the event name shows
                    // whether the driver call threw.
                    val event =
                        if (resultRunCatching.isSuccess) AnalyticsEvent.SUCCESS_TRANSACTION
                        else AnalyticsEvent.FAILURE_TRANSACTION
                    analyticsService.logEvent(
                        event,
                        AnalyticsParam.PRICE to price,
                        AnalyticsParam.AVERAGE_ITEM_PRICE to averageItemPrice,
                        AnalyticsParam.ITEM_COUNT to itemCount
                    )
                    // Each non-null payment gets its own FISCAL_PAYMENT event, tagged with a fixed
                    // type label and the same success flag as the transaction.
                    cash?.apply { logFiscalPaymentEvent(this, "CASH", resultRunCatching.isSuccess) }
                    card?.apply { logFiscalPaymentEvent(this, "CARD", resultRunCatching.isSuccess) }
                    externalCard?.apply {
                        logFiscalPaymentEvent(
                            this,
                            "EXTERNAL_CARD",
                            resultRunCatching.isSuccess
                        )
                    }
                    prepaid?.apply {
                        logFiscalPaymentEvent(
                            this,
                            "PREPAID",
                            resultRunCatching.isSuccess
                        )
                    }
                    credit?.apply {
                        logFiscalPaymentEvent(
                            this,
                            "CREDIT",
                            resultRunCatching.isSuccess
                        )
                    }
                }
            }
        }

        // The state is reset only after analytics logging, and it is reset in tester mode and on
        // failure too.
        driverStateService.setDriverState(null)
        return resultRunCatching.getOrThrow()
    }

    /**
     * Shared by the five payment kinds in check, so each payment event has the same three
     * parameters.
     */
    private fun logFiscalPaymentEvent(price: QRDecimal, paymentType: String, isSuccess: Boolean) {
        analyticsService.logEvent(
            AnalyticsEvent.FISCAL_PAYMENT,
            AnalyticsParam.PRICE to price,
            AnalyticsParam.PAYMENT_TYPE to paymentType,
            AnalyticsParam.SUCCESS to isSuccess
        )
    }

}
