/*
 * Stores one ATOL connection in a KStore and exposes it as a flow of domain objects, seeding the
 * store from an optional legacy source. A mutex-guarded flag makes that import run at most once
 * per instance, and any explicit save sets the flag first so legacy data cannot replace it.
 */
package ru.lanterix.kkm.atol.data.repository

import io.github.xxfast.kstore.KStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.lanterix.kkm.atol.data.mapper.toDomain
import ru.lanterix.kkm.atol.data.mapper.toDto
import ru.lanterix.kkm.atol.data.model.AtolConnectionDto
import ru.lanterix.kkm.atol.domain.model.AtolConnection
import ru.lanterix.kkm.atol.domain.repository.AtolConnectionRepository

class KStoreAtolConnectionRepository(
    private val store: KStore<AtolConnectionDto>,
    private val legacyImport: suspend () -> AtolConnectionDto? = { null },
) : AtolConnectionRepository {

    // Each new collector runs the import before seeing store updates; after the first run it
    // returns at once.
    override val updates: Flow<AtolConnection?> = flow {
        importLegacyOnce()
        emitAll(store.updates.map { connection -> connection?.toDomain() })
    }

    private val importMutex = Mutex()
    private var imported = false

    override suspend fun setAtolConnection(connection: AtolConnection) {
        importMutex.withLock { imported = true }
        store.set(connection.toDto())
    }

    // Copies the legacy connection into the store once, only if the store is still empty.
    private suspend fun importLegacyOnce() {
        importMutex.withLock {
            if (imported) return
            imported = true

            // An existing stored value wins, and a null legacy result leaves the store empty.
            if (store.get() != null) return
            legacyImport()?.let { store.set(it) }
        }
    }
}
