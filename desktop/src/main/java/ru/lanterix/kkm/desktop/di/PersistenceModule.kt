/*
 * Koin module registering singletons for settings storage, the ATOL connection repository and
 * sound playback, each bound to its domain interface so consumers inject the interface.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.lanterix.kkm.atol.data.repository.KStoreAtolConnectionRepository
import ru.lanterix.kkm.atol.data.store.atolConnectionStore
import ru.lanterix.kkm.atol.data.store.LegacyAtolConnectionImporter
import ru.lanterix.kkm.atol.domain.repository.AtolConnectionRepository
import ru.lanterix.kkm.desktop.audio.JvmSimpleSoundPlayer
import ru.lanterix.kkm.desktop.persistence.KStoreSettingsRepositoryImpl
import ru.lanterix.kkm.desktop.persistence.appDirectory
import ru.lanterix.kkm.desktop.persistence.legacySettingsFile
import ru.lanterix.kkm.domain.repository.SettingsRepository
import ru.lanterix.kkm.domain.service.SimpleSoundPlayer

val persistenceModule = module {
    singleOf(::KStoreSettingsRepositoryImpl) bind SettingsRepository::class

    // Built by hand because its arguments are not Koin-resolved: a store under appDirectory() plus
    // the legacy importer's read, passed as a function reference.
    single<AtolConnectionRepository> {
        KStoreAtolConnectionRepository(
            atolConnectionStore(appDirectory()),
            LegacyAtolConnectionImporter(legacySettingsFile())::read,
        )
    }

    singleOf(::JvmSimpleSoundPlayer) bind SimpleSoundPlayer::class
}
