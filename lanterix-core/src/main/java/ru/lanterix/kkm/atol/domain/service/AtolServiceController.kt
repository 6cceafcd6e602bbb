/*
 * Declares suspending operations to start and stop a service.
 */
package ru.lanterix.kkm.atol.domain.service

interface AtolServiceController {
    suspend fun stop()
    suspend fun start()
}
