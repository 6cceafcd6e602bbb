/*
 * Registers the four server dependencies passed in by the caller in a Koin module and installs
 * Koin in an isolated context, so routes can resolve them.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.server.application.Application
import io.ktor.server.application.install
import org.koin.dsl.module
import org.koin.ktor.plugin.KoinIsolated
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper
import ru.lanterix.logger.core.LoggerFactory

fun Application.configureKoin(
    loggerFactory: LoggerFactory,
    kkmDriverService: KkmDriverService,
    exceptionMapper: ExceptionMapper,
    qrImageFactory: QRImageFactory
) {
    val serverModule = module {
        // Each factory returns the same captured instance, so every resolution yields one shared
        // object.
        factory<LoggerFactory> { loggerFactory }
        factory<KkmDriverService> { kkmDriverService }
        factory<ExceptionMapper> { exceptionMapper }
        factory<QRImageFactory> { qrImageFactory }
    }

    install(KoinIsolated) {
        modules(serverModule)
    }
}
