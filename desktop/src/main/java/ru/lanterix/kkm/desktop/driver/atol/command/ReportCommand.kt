/*
 * Runs a device report of the given reportType with the doNotPrintCheck flag, which is false by
 * default, and hands the driver's result code to requireOk.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

class ReportCommand(
    private val reportType: Int,
    private val doNotPrintCheck: Boolean = false,
) : AtolPlatformKKMCommandImplementation {
    override val description: String = "Report:$reportType"

    override suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    ) {
        lowLevel.fptr().apply {
            setParam(65749, doNotPrintCheck)
            setParam(65546, reportType)
            lowLevel.requireOk(report())
        }
    }
}
