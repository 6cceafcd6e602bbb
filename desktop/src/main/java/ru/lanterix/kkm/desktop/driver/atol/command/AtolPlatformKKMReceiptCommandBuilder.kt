/*
 * Builds the ordered list of commands for one fiscal receipt without touching the device; the
 * caller runs the list in order against a low-level driver and a shared context. Fixed steps come
 * from the caller, while the receipt-specific steps (open, items, payments) are built here.
 * Conditional steps are wrapped through commandFactory into blocks that decide only at run time,
 * from the context, whether to call the command they hold. The order of steps is what lets those
 * checks see values that earlier commands may have stored.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverReceipt
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.support.ContactMethodValidatorService

/**
 * commandFactory turns a description and a suspend block into a command; the three inline steps
 * built below all go through it.
 */
internal class AtolPlatformKKMReceiptCommandBuilder(
    private val conversionService: AtolPlatformKKMConversionService,
    private val contactMethodValidatorService: ContactMethodValidatorService,
    private val commandFactory: (
        String,
        suspend (
            AtolPlatformKKMLowLevel,
            AtolPlatformKKMCommandContext,
        ) -> Unit,
    ) -> AtolPlatformKKMCommandImplementation,
) {
    /**
     * Each supplied command appears as its own entry except cancelMarkingCodeValidationCommand and
     * markingTimeZoneCommand, which are only called from inside the conditional wrappers. Empty
     * items or payments simply add no entries.
     */
    fun build(
        user: KkmDriverUser,
        receipt: KkmDriverReceipt,
        customerContactValue: String?,
        wlSite: String?,
        forcePrintCheck: Boolean,
        printBlockCommands: List<AtolPlatformKKMCommandImplementation>,
        getFFDVersionCommand: AtolPlatformKKMCommandImplementation,
        getInfoCommand: AtolPlatformKKMCommandImplementation,
        cancelMarkingCodeValidationCommand: AtolPlatformKKMCommandImplementation,
        operatorLoginCommand: AtolPlatformKKMCommandImplementation,
        checkStateCommand: AtolPlatformKKMCommandImplementation,
        markingTimeZoneCommand: AtolPlatformKKMCommandImplementation,
    ): List<AtolPlatformKKMCommandImplementation> {
        return buildList {
            add(getFFDVersionCommand)
            add(getInfoCommand)
            add(operatorLoginCommand)
            // wlSite передаётся только при оплате внешней картой
            val sanitizedWlSite = wlSite?.takeIf { receipt.hasExternalCardPayment }
            // Whatever wlSite the caller gave, null is passed here when the receipt has no
            // external card payment.
            add(
                OpenReceiptCommand(
                    type = receipt.type,
                    customerContactValue = customerContactValue,
                    wlSite = sanitizedWlSite,
                    forcePrintCheck = forcePrintCheck,
                    contactMethodValidatorService = contactMethodValidatorService,
                    conversionService = conversionService,
                ),
            )
            // This setting is written on every receipt, after the receipt is opened and before the
            // print blocks.
            add(
                commandFactory(
                    "DisableCashDrawerForNonCash",
                ) { lowLevel, _ ->
                    lowLevel.writeIntegerSetting(65, 1)
                },
            )
            addAll(printBlockCommands)
            add(
                commandFactory(
                    "CancelMarkingCodeValidationIfNeeded",
                ) { lowLevel, context ->
                    val ffdVersion =
                        context.getOrNull<Int>(
                            "ffdVersion",
                        ) ?: 0
                    if (ffdVersion >= 120) {
                        cancelMarkingCodeValidationCommand.execute(lowLevel, context)
                    }
                },
            )
            addAll(
                receipt.items.map { item ->
                    RegisterItemCommand(item = item, conversionService = conversionService)
                },
            )
            // This step sits after item registration, so any marking count the item commands add
            // to the context is in place when it is checked.
            add(
                commandFactory(
                    "MarkingTimeZone",
                ) { lowLevel, context ->
                    if (context.itemMarkingCount > 0) {
                        markingTimeZoneCommand.execute(lowLevel, context)
                    }
                },
            )
            // index is each payment's 0-based position in receipt.payments.
            addAll(
                receipt.payments.mapIndexed { index, payment ->
                    PaymentCommand(payment = payment, index = index, conversionService = conversionService)
                },
            )
            // The state check runs last, after every payment has been sent.
            add(checkStateCommand)
        }
    }
}
