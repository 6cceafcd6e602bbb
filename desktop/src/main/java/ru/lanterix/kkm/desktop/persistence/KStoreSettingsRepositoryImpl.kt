package ru.lanterix.kkm.desktop.persistence

import io.github.xxfast.kstore.KStore
import io.github.xxfast.kstore.file.extensions.storeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.io.files.Path
import ru.lanterix.kkm.domain.repository.SettingsRepository
import java.nio.file.Files

/**
 * Реализация доменного [SettingsRepository] поверх KStore.
 *
 * Настройки лежат в одном версионированном файле в каталоге приложения
 * (см. [appDirectory]). Каждое изменение — update с copy у прежнего значения
 * (или у [DesktopSettings] по умолчанию, если записи ещё нет). Пока записи нет,
 * Flow отдают null.
 */
class KStoreSettingsRepositoryImpl : SettingsRepository {

    /**
     * The directory is created before the store is built, so the first write of settings.json does
     * not fail on a fresh install where the app directory does not exist yet.
     */
    private val store: KStore<DesktopSettings> = storeOf(
        file = appDirectory().also { Files.createDirectories(it) }
            .resolve("settings.json")
            .let { Path(it.toString()) },
        version = 1,
        enableCache = true,
    )

    /**
     * This emits null until some setter has written the file at least once.
     */
    override val testerModeOn: Flow<Boolean?> =
        store.updates.map { it?.testerModeOn }

    override suspend fun setTesterModeOn(active: Boolean) =
        update { copy(testerModeOn = active) }

    override val firstTerminalConnected: Flow<Boolean?> =
        store.updates.map { it?.firstTerminalConnected }

    override suspend fun setFirstTerminalConnected(added: Boolean) =
        update { copy(firstTerminalConnected = added) }

    /** Читает текущее значение (или дефолтное, если записи ещё нет), трансформирует и пишет. */
    private suspend fun update(transform: DesktopSettings.() -> DesktopSettings) {
        // With no saved record, the change is applied to DesktopSettings defaults, so the first
        // setter call writes a full record instead of skipping the update.
        store.update { (it ?: DesktopSettings()).transform() }
    }
}
