package ru.lanterix.kkm.desktop.driver.atol

import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandBatchExecutor
import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.print.AtolPlatformPrintBlockPrinter

/**
 * State shared by the driver's handlers: one connection, one serial executor, one converter.
 *
 * @property expectingContinuePrint Set when a document stopped before it was fully printed, so
 * continueDocument has to finish it.
 */
class AtolPlatformKKMState internal constructor(
    internal val lowLevel: AtolPlatformKKMLowLevel,
    internal val batchExecutor: AtolPlatformKKMCommandBatchExecutor,
    val conversionService: AtolPlatformKKMConversionService,
    val printBlockPrinter: AtolPlatformPrintBlockPrinter,
) {
    @Volatile
    var expectingContinuePrint: Boolean = false
}
