package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverReportResult

/**
 * Печать отчета
 */
interface ReportKkmDriver {

    /**
     * X-Отчёт.
     *
     * @return результат выполнения
     */
    suspend fun xReport(): KkmDriverReportResult

    /**
     * Z-Отчёт (закрытие смены).
     *
     * @param user
     * @param doNotPrintCheck
     *
     * @return результат выполнения
     */
    suspend fun zReport(
        user: KkmDriverUser,
        doNotPrintCheck: Boolean = false,
    ): KkmDriverReportResult

}
