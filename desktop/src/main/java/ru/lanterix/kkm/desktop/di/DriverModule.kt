/*
 * Registers the cash-register driver components in a Koin module. Three support services are
 * singletons that can be resolved by their interface types. The qualified Atol factory builds a
 * fresh layered driver chain on every request and reuses those shared singletons inside it. A
 * separate factory supplies ESM drivers.
 */
package ru.lanterix.kkm.desktop.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

import ru.lanterix.kkm.desktop.adapter.AtolKkmDriverService
import ru.lanterix.kkm.desktop.adapter.SerializingKkmDriverService
import ru.lanterix.kkm.desktop.driver.atol.AtolFactoryService
import ru.lanterix.kkm.desktop.driver.atol.AtolPlatformKKMDriver
import ru.lanterix.kkm.desktop.driver.atol.support.AtolTcpAddress
import ru.lanterix.kkm.desktop.driver.atol.support.ContactMethodValidatorService
import ru.lanterix.kkm.desktop.driver.atol.support.DefaultAtolFactoryService
import ru.lanterix.kkm.desktop.driver.atol.support.DefaultContactMethodValidatorService
import ru.lanterix.kkm.desktop.driver.atol.support.DesktopImageProcessorService
import ru.lanterix.kkm.desktop.driver.atol.support.ImageProcessorService
import ru.lanterix.kkm.desktop.driver.esm.EsmDriver
import ru.lanterix.kkm.domain.service.AnalyticsService
import ru.lanterix.kkm.domain.service.DriverStateService
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.domain.service.PostprocessingKkmDriverService
import ru.lanterix.kkm.domain.service.TesterModeService

/**
 * Callers must pass this qualifier to resolve the Atol chain, because that factory is registered
 * only under it.
 */
val atolKkmDriver = named("atolKkmDriver")

// Builds the Atol driver chain: platform driver -> adapter -> serializer -> postprocessing
private fun createKkmDriverService(scope: Scope, params: ParametersHolder): KkmDriverService {
    // Both parameters are looked up by type, so their order in the holder doesn't matter. A
    // missing one reaches the platform driver as null.
    val tcpAddress = params.getOrNull<AtolTcpAddress>()
    val grpcPort = params.getOrNull<Int>()
    // The outermost wrapper sees each call first. The nesting is postprocessing, then serializing,
    // then adapter, then platform driver.
    return PostprocessingKkmDriverService(
        SerializingKkmDriverService(
            delegate = AtolKkmDriverService(
                atol = AtolPlatformKKMDriver(
                    address = tcpAddress,
                    grpcPort = grpcPort,
                    factoryService = scope.get<AtolFactoryService>(),
                    contactMethodValidatorService = scope.get<ContactMethodValidatorService>(),
                    imageProcessorService = scope.get<ImageProcessorService>(),
                )
            )
        ),
        analyticsService = scope.get<AnalyticsService>(),
        testerModeService = scope.get<TesterModeService>(),
        driverStateService = scope.get<DriverStateService>(),
    )
}

/**
 * Takes the same arguments as the Atol builder but ignores them and returns a new driver.
 */
private fun createEsmDriver(
    scope: Scope,
    params: ParametersHolder,
): EsmDriver = EsmDriver()

/**
 * With createdAtStart off, the singletons are built only on first request.
 */
val driverModule = module(createdAtStart = false) {
    // The bind lets a request for the interface type return this same single instance, which is
    // how the Atol builder gets it.
    single<DefaultAtolFactoryService> { DefaultAtolFactoryService() } bind AtolFactoryService::class
    single<DefaultContactMethodValidatorService> { DefaultContactMethodValidatorService() } bind ContactMethodValidatorService::class
    single<DesktopImageProcessorService> { DesktopImageProcessorService() } bind ImageProcessorService::class

    // Each resolution produces a separate chain and platform driver.
    factory<KkmDriverService>(qualifier = atolKkmDriver) {
        createKkmDriverService(this, it)
    }

    factory<EsmDriver> {
        createEsmDriver(this, it)
    }
}
