/*
 * Runs the desktop cash-register service: on start it checks that the native ATOL driver loads,
 * builds a driver from the first stored connection settings, starts an HTTP server around it and
 * announces it over mDNS in the background. On stop it tears all of this down. A mutex serialises
 * both calls over shared state: scope, kkmServer, bonjour and the isActive and driver flows. Those
 * fields are set only after the server starts successfully. Background work runs in a per-start
 * scope whose uncaught errors go to the fatal error reporter.
 */
package ru.lanterix.kkm.desktop.service

import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import ru.atol.drivers10.fptr.Fptr
import ru.lanterix.image.QRImageFactory
import ru.lanterix.kkm.atol.domain.exception.AtolDriverMissingException
import ru.lanterix.kkm.atol.domain.model.AtolConnection
import ru.lanterix.kkm.atol.domain.model.AtolConnectionType
import ru.lanterix.kkm.atol.domain.repository.AtolConnectionRepository
import ru.lanterix.kkm.atol.ui.AtolStrings
import ru.lanterix.kkm.desktop.bonjour.DesktopBonjour
import ru.lanterix.kkm.desktop.di.atolKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.support.AtolTcpAddress
import ru.lanterix.kkm.desktop.driver.esm.EsmDriver
import ru.lanterix.kkm.desktop.driver.esm.model.EsmInfo
import ru.lanterix.kkm.domain.model.KkmDriverDeviceInfo
import ru.lanterix.kkm.domain.service.KkmDriverServerService
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.server.KkmDriverServerServiceImpl
import ru.lanterix.kkm.service.server.mapper.ExceptionMapper
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.debug
import ru.lanterix.logger.core.info
import ru.lanterix.logger.core.warn
import ru.lanterix.logger.platform.Logger

/**
 * HTTP kkm-server для Compose Desktop.
 *
 * Драйвер, фабрика логгеров и фабрика QR-изображений берутся из Koin через
 * `get()`/`get(qualifier = atolKkmDriver)`.
 *
 * Запускает и останавливает:
 *  - драйвер ККТ ([KkmDriverService]);
 *  - [KkmDriverServerServiceImpl] на порту [KKM_SERVER_PORT];
 *  - [bonjour] mDNS-объявление сервиса.
 *
 * Текущее состояние отражается в [isActive].
 */
public class DesktopKkmService(
    private val atolConnectionRepository: AtolConnectionRepository,
    internal val fatalErrorReporter: FatalErrorReporter,
    private val exceptionMapper: ExceptionMapper,
) : KkmServiceController, KoinComponent {
    internal val logger = Logger(this)

    /**
     * Uncaught exceptions from the service scope are reported through a separate scope on
     * Dispatchers.Default, not the scope whose coroutine failed.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, ex ->
        CoroutineScope(Dispatchers.Default).launch { fatalErrorReporter.reportFatalError(ex) }
    }
    /**
     * Makes start and stop exclusive, so the isActive check and the writes to the fields after it
     * cannot interleave between two callers.
     */
    private val lifecycleMutex = Mutex()

    public val isActive: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Активный [KkmDriverService] с момента успешного старта [start] и до [stop].
     *
     *  - `null` — сервис не активен;
     *  - ненулевое значение — драйвер готов принимать команды.
     */
    public val driver: MutableStateFlow<KkmDriverService?> = MutableStateFlow(null)

    // Scope последнего старта: создаётся заново при каждом [start] и отменяется в [stop].
    private var scope: CoroutineScope? = null
    /**
     * Non-null only between a successful start and the next stop.
     */
    private var kkmServer: KkmDriverServerService? = null

    // Записывается из корутины `registerBonjour`, закрывается в [stop].
    internal var bonjour: DesktopBonjour? = null

    public companion object {
        /**
         * TSPIOT_SERVER_PORT is only written to the readiness log; KKM_SERVER_PORT is both served
         * and advertised.
         */
        public const val KKM_SERVER_PORT: Int = 10305
        public const val TSPIOT_SERVER_PORT: Int = 51401
        internal val ESM_INFO_RETRY_DELAY = 15.seconds
    }

    override suspend fun start() {
        lifecycleMutex.withLock {
            // A repeated start while active does nothing.
            if (isActive.value) return

            logger.debug { "Запускаю DesktopKkmService" }

            // Throws before any driver, scope or server exists, so a failure here leaves nothing
            // to clean up.
            ensureAtolDriverAvailable()

            // Takes only the current value of the settings flow; later changes apply on the next
            // start. The value may be null, which gives a null address and no gRPC port.
            val connection = atolConnectionRepository.updates.first()
            val address = connection.toTcpAddress()
            // Example: grpcEnabled false gives null even if grpcPort is set.
            val grpcPort = connection?.takeIf { it.grpcEnabled }?.grpcPort
            // The Koin definition receives the address and grpc port as positional parameters in
            // this order.
            val kkmDriver = get<KkmDriverService>(atolKkmDriver) { parametersOf(address, grpcPort) }
            val currentScope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)
            val loggerFactory = get<LoggerFactory>()
            val qrImageFactory = get<QRImageFactory>()
            val server = KkmDriverServerServiceImpl(
                loggerFactory,
                kkmDriver,
                qrImageFactory,
                KKM_SERVER_PORT,
                exceptionMapper,
            )

            // Если сервер не поднялся — пытаемся его остановить, отменяем scope и пробрасываем ошибку.
            runCatching { server.start() }.getOrElse { t ->
                runCatching { server.stop() }
                // None of the fields has been assigned yet, so after rethrowing the service still
                // reads as inactive.
                currentScope.cancel()
                throw t
            }

            // isActive is set last, so anyone who sees true also sees driver set.
            this.scope = currentScope
            kkmServer = server
            driver.value = kkmDriver
            isActive.value = true

            // Does not wait for mDNS: start returns while registration is still pending.
            registerBonjour(currentScope, kkmDriver)
        }
    }

    override suspend fun stop() {
        lifecycleMutex.withLock {
            if (!isActive.value) return

            logger.debug { "Останавливаю DesktopKkmService" }

            // Observers see the service as inactive and the driver as gone before teardown begins.
            isActive.value = false
            driver.value = null

            kkmServer?.stop()
            kkmServer = null

            // Cancelling ends a pending awaitEsmInfo retry loop and any unfinished registration.
            scope?.cancel()
            scope = null

            bonjour?.close()
            bonjour = null
        }
    }

    private suspend fun ensureAtolDriverAvailable() {
        // Проверяем, что нативный драйвер ATOL загружается: создаём `Fptr` и сразу освобождаем его.
        runCatching { Fptr() }.onSuccess { it.destroy() }.getOrElse { ex ->
            logger.warn(ex) { "ATOL драйвер не установлен или недоступен" }
            // Keeps the loading error as the cause, with a localized message.
            throw AtolDriverMissingException(AtolStrings.atolDriverMissing(), ex)
        }
    }

    private fun registerBonjour(scope: CoroutineScope, kkmDriver: KkmDriverService) {
        // Информацию ЭСМ ждём в фоне, после чего объявляем сервис через mDNS.
        scope.launch {
            // Runs inside the per-start scope, so stop cancels it, and any failure reaches the
            // exception handler.
            BonjourRegistrar(kkmDriver, this@DesktopKkmService).register()
        }
    }

    /**
     * Собирает TXT-record для mDNS-объявления.
     */
    internal fun bonjourTxt(deviceInfo: KkmDriverDeviceInfo): Map<String, String> =
        buildMap {
            put("kkmManufacturer", deviceInfo.manufacturer)
            put("kkmModel", deviceInfo.model)
            put("kkmDeviceId", deviceInfo.getDeviceIdentifier())
            put("kkmSerialNumber", getKktSerialNumber(deviceInfo))
            // Always the HTTP server port, for example "10305".
            put("kkmPort", "$KKM_SERVER_PORT")
        }

    /**
     * Returns deviceId, which becomes both the kkmSerialNumber TXT value and the logged
     * kktSerialNumber.
     */
    internal fun getKktSerialNumber(deviceInfo: KkmDriverDeviceInfo): String {
        return deviceInfo.deviceId
    }

    /**
     * Returns serialNumber, which becomes the kkmDeviceId TXT value.
     */
    private fun KkmDriverDeviceInfo.getDeviceIdentifier(): String {
        return serialNumber
    }

    internal fun logConnectionSummary(
        deviceInfo: KkmDriverDeviceInfo,
        esmInfo: EsmInfo,
        serviceName: String,
    ) {
        logger.info {
            "DesktopKkmService ready: serviceName='$serviceName', " +
                "manufacturer=${deviceInfo.manufacturer}, modelName=${deviceInfo.model}, " +
                "kktSerialNumber=${getKktSerialNumber(deviceInfo)}, esmInfo=$esmInfo, " +
                "kkmPort=$KKM_SERVER_PORT, tspiotPort=$TSPIOT_SERVER_PORT"
        }
    }

    /**
     * Ретраит [EsmDriver.info] до успеха, повторяя попытку каждые [ESM_INFO_RETRY_DELAY].
     */
    internal suspend fun awaitEsmInfo(esmDriver: EsmDriver): EsmInfo {
        // Never gives up: the loop ends only on success or cancellation. Example: two failures
        // followed by a success return after about 30 seconds of delay plus the call times.
        while (true) {
            try {
                return esmDriver.info()
            } catch (cce: CancellationException) {
                // On the JVM, kotlinx cancellation is this exception type, so rethrowing it lets
                // scope cancellation stop the loop instead of being logged and retried.
                throw cce
            } catch (t: Throwable) {
                logger.warn(t) { "esmDriver.info() failed; retrying in $ESM_INFO_RETRY_DELAY" }
                // delay is cancellable, so stop also interrupts a wait in progress.
                delay(ESM_INFO_RETRY_DELAY)
            }
        }
    }

    /**
     * An address exists only for LAN settings with both hostname and port. A LAN entry with a null
     * port, a non-LAN type or a null connection all give null.
     */
    private fun AtolConnection?.toTcpAddress(): AtolTcpAddress? =
        if (this?.connectionType == AtolConnectionType.LAN) {
            AtolTcpAddress(hostname ?: return null, port ?: return null)
        } else {
            null
        }
}
