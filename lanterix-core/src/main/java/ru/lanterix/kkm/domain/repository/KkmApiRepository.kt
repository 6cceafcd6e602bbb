/*
 * Declares one suspending operation, deviceInfoPing, with no arguments and no result.
 */
package ru.lanterix.kkm.domain.repository

interface KkmApiRepository {
    suspend fun deviceInfoPing()
}
