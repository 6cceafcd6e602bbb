/*
 * Builds the desktop app's Koin dependency graph and starts it globally. One DesktopKkmService
 * instance serves its own type and two controller interfaces, and the bridge receives that same
 * instance.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.lanterix.kkm.atol.domain.repository.AtolConnectionRepository
import ru.lanterix.kkm.atol.domain.service.AtolServiceController
import ru.lanterix.kkm.desktop.service.DesktopKkmService
import ru.lanterix.kkm.desktop.service.DesktopKkmServiceBridge
import ru.lanterix.kkm.desktop.service.FatalErrorReporter
import ru.lanterix.kkm.desktop.service.KkmServiceController
import ru.lanterix.kkm.domain.service.KkmServerStatusService
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper

val appModule = module {

    // Because of the binds, resolving KkmServiceController or AtolServiceController returns this
    // same singleton.
    single<DesktopKkmService> {
        DesktopKkmService(
            get<AtolConnectionRepository>(),
            get<FatalErrorReporter>(),
            get<ExceptionMapper>(),
        )
    }.bind<KkmServiceController>()
     .bind<AtolServiceController>()

    single<DesktopKkmServiceBridge> {
        DesktopKkmServiceBridge(
            get<KkmServerStatusService>(),
            get<DesktopKkmService>(),
        )
    }
}

/**
 * Starts the global Koin context and returns it. It can run only once, because starting an already
 * running global context fails.
 */
fun startDesktopKoin(): Koin = GlobalContext.startKoin {
    modules(
        appModule,
        serverModule,
        driverModule,
        servicesModule,
        persistenceModule,
        bonjourModule,
        viewModelModule,
    )
}.koin
