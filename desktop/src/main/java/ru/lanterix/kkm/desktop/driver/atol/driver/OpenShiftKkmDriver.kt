package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverOpenShiftResult

/**
 * Формирование чеков для открытия/закрытия смен
 */
interface OpenShiftKkmDriver {

    /**
     * Напечатать чек на открытие смены
     *
     * @param user
     * @param doNotPrintCheck
     *
     * @return результат выполнения
     */
    suspend fun openShift(
        user: KkmDriverUser,
        doNotPrintCheck: Boolean = false
    ): KkmDriverOpenShiftResult

}
