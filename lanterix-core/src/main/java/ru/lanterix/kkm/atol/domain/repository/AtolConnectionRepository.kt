/*
 * Declares a suspending setter for connection settings and a flow of updates, which may emit null.
 */
package ru.lanterix.kkm.atol.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.lanterix.kkm.atol.domain.model.AtolConnection

interface AtolConnectionRepository {
    suspend fun setAtolConnection(connection: AtolConnection)
    val updates: Flow<AtolConnection?>
}
