package ru.lanterix.kkm.desktop.driver.atol.driver

import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverEncashment
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.result.KkmDriverEncashmentResult

/**
 * Формирование чеков о внесении/выемке денег
 */
interface EncashmentKkmDriver {

    /**
     * Напечатать документ внесения/выемки на ккм
     *
     * @param user
     * @param encashment
     *
     * @return результат выполнения
     */
    suspend fun encashment(
        user: KkmDriverUser,
        encashment: KkmDriverEncashment
    ): KkmDriverEncashmentResult

}
