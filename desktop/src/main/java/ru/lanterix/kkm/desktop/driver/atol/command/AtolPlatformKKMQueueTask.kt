/*
 * A queued unit of work, either run against the low-level driver or cancelled with a cause.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

internal interface AtolPlatformKKMQueueTask {

    suspend fun execute(lowLevel: AtolPlatformKKMLowLevel)

    fun cancel(reason: Throwable)
}
