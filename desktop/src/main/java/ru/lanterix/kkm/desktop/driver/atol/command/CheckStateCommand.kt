/*
 * Queries the device for its open-receipt status and turns the numeric receipt type it reports
 * into a CheckStateCommandState. The result is stored in the context under "checkState". Callers
 * can use it to decide whether a receipt must be closed or cancelled first.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class CheckStateCommand : AtolPlatformKKMCommandImplementation {
    override val description: String = "CheckState"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()
        // The parameter is set before queryData so that the query runs with it; reordering these
        // two calls changes what queryData is asked for.
        fptr.setParam(65587, 15)
        lowLevel.requireOk(fptr.queryData())

        // Maps the device's open receipt type to a check state; unknown types count as closed
        val state = when (fptr.getParamInt(65545).toInt()) {
            // Codes 3 and 6 have no branch, so a reported 3 falls through to else and reads as
            // Closed, the same as 0.
            0 -> CheckStateCommandState.Closed
            1 -> CheckStateCommandState.OpenSell
            2 -> CheckStateCommandState.OpenSellReturn
            4 -> CheckStateCommandState.OpenBuy
            5 -> CheckStateCommandState.OpenBuyReturn
            7 -> CheckStateCommandState.OpenSellCorrection
            8 -> CheckStateCommandState.OpenSellReturnCorrection
            9 -> CheckStateCommandState.OpenBuyCorrection
            10 -> CheckStateCommandState.OpenBuyReturnCorrection
            else -> CheckStateCommandState.Closed
        }

        // The enum value is stored itself, not its ordinal.
        context.put("checkState", state)
    }
}
