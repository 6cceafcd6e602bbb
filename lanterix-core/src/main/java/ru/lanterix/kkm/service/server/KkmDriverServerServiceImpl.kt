package ru.lanterix.kkm.service.server

import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.domain.service.KkmDriverServerService
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper
import ru.lanterix.kkm.service.server.plugin.configureKoin
import ru.lanterix.kkm.service.server.plugin.configurePlugins
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.info
import ru.lanterix.logger.core.extension.create

/**
 * HTTP server for the KKM routes: a Ktor CIO server on [port] whose application holds the given
 * driver, mapper and factories in its own Koin container. [start] returns once the port is bound.
 */
class KkmDriverServerServiceImpl(
    private val loggerFactory: LoggerFactory,
    private val kkmDriver: KkmDriverService,
    private val qrImageFactory: QRImageFactory,
    private val port: Int,
    private val exceptionMapper: ExceptionMapper,
) : KkmDriverServerService {
    private val logger = loggerFactory.create<KkmDriverServerServiceImpl>()
    private var server: EmbeddedServer<*, *>? = null

    @Synchronized
    override fun start() {
        if (server != null) return
        server = embeddedServer(CIO, port = port) {
            configureKoin(loggerFactory, kkmDriver, exceptionMapper, qrImageFactory)
            configurePlugins()
        }.start(wait = false)
        logger.info { "KKM server started on port $port" }
    }

    @Synchronized
    override fun stop() {
        server?.stop(gracePeriodMillis = 500, timeoutMillis = 2000)
        server = null
    }
}
