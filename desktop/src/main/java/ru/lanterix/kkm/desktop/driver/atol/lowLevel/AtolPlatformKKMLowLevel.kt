/*
 * Keeps one driver handle for a cash register, opens it when first needed, and passes it to
 * commands. Both execute and ensureConnected go through connectIfNeeded. That method reuses the
 * stored handle while it reports open; otherwise it probes the network address, configures the
 * handle and opens it with timed retries. Commands call back into fptr, requireOk and the setting
 * helpers, and each of these throws unless the handle is open, so a connect must come first. The
 * handle field is the only mutable state, and every call on the instance shares it.
 */
package ru.lanterix.kkm.desktop.driver.atol.lowLevel

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.delay
import ru.atol.drivers10.fptr.IFptr
import ru.lanterix.kkm.desktop.driver.atol.AtolFactoryService
import ru.lanterix.kkm.desktop.driver.atol.KkmDriverException
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandContext
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandImplementation
import ru.lanterix.kkm.desktop.driver.atol.configuration.AtolPlatformKKMConfiguration
import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.logger.core.debug
import ru.lanterix.logger.core.warn
import ru.lanterix.logger.platform.Logger

class AtolPlatformKKMLowLevel internal constructor(
    private val configuration: AtolPlatformKKMConfiguration,
    private val conversionService: AtolPlatformKKMConversionService,
    private val factoryService: AtolFactoryService,
) {
    companion object {
        private const val GRPC_SERVER_PORT_SETTING = "GrpcServerPort"
        private const val RECONNECT_RETRY_COUNT = 5
        private const val RECONNECT_DELAY_MS = 3_000L
        /**
         * This limits time since the first attempt. With the 3000 ms delay, five attempts start
         * near 0, 3, 6, 9 and 12 seconds plus the time each attempt takes, so slow opens can end
         * the loop before all five run.
         */
        private const val RECONNECT_MAX_TIME_MS = 15_000L
    }

    private val logger by lazy {
        Logger(this)
    }

    /**
     * This stays null until the first connect. The factory creates it once, and it is kept even
     * when opening fails, so later attempts reuse the same handle.
     */
    private var fptr: IFptr? = null

    suspend fun execute(
        command: AtolPlatformKKMCommandImplementation,
        context: AtolPlatformKKMCommandContext,
    ) {
        // Connecting outside the try means a connection failure propagates without any resetError
        // call.
        connectIfNeeded()

        try {
            command.execute(this, context)
        } catch (throwable: Throwable) {
            // The error state is cleared on failure too. A failure inside resetError is swallowed,
            // so the command's original throwable is the one rethrown.
            runCatching {
                fptr().resetError()
            }
            throw throwable
        }

        // The error state is also cleared after success, so each finished command leaves it reset.
        runCatching {
            fptr().resetError()
        }
    }

    suspend fun ensureConnected() {
        connectIfNeeded()
    }

    /**
     * This does nothing when no handle exists or it is closed, and it swallows any exception from
     * the cancel, so it cannot replace an error already in flight.
     */
    fun cancelReceiptSafely() {
        runCatching {
            fptr
                ?.takeIf(IFptr::isOpened)
                ?.cancelReceipt()
        }
    }

    fun disconnect() {}

    /**
     * This returns the handle only while it reports open. A null or closed handle throws
     * IllegalStateException, so the setting helpers fail before a successful connect.
     */
    fun fptr(): IFptr {
        return fptr
            ?.takeIf(IFptr::isOpened)
            ?: error("Atol pointer is not connected")
    }

    /**
     * Callers pass the raw return value of the driver call they just made. On any value other than
     * LIBFPTR_OK, the last error code and description are read from the handle and thrown as the
     * converted exception.
     */
    fun requireOk(result: Int) {
        if (result == IFptr.LIBFPTR_OK) return

        val fptr = fptr()
        throw conversionService.toException(
            errorCode = fptr.errorCode(),
            errorDescription = fptr.errorDescription(),
        )
    }

    // Parameter 65650 carries the setting id, 65651 the setting value.
    fun readBoolSetting(settingId: Int): Boolean {
        val fptr = fptr()
        fptr.setParam(65650, settingId)
        requireOk(fptr.readDeviceSetting())
        // Only a readout of exactly 1 gives true; 0, 2 or any other value gives false.
        return fptr.getParamInt(65651).toInt() == 1
    }

    fun readIntegerSetting(settingId: Int): Int {
        val fptr = fptr()
        fptr.setParam(65650, settingId)
        requireOk(fptr.readDeviceSetting())
        return fptr.getParamInt(65651).toInt()
    }

    fun readStringSetting(settingId: Int): String {
        val fptr = fptr()
        fptr.setParam(65650, settingId)
        requireOk(fptr.readDeviceSetting())
        return fptr.getParamString(65651)
    }

    fun writeIntegerSetting(
        settingId: Int,
        value: Int,
    ) {
        val fptr = fptr()
        fptr.setParam(65650, settingId)
        fptr.setParam(65651, value)
        requireOk(fptr.writeDeviceSetting())
    }

    fun writeBoolSetting(
        settingId: Int,
        value: Boolean,
    ) {
        val fptr = fptr()
        fptr.setParam(65650, settingId)
        fptr.setParam(65651, value)
        requireOk(fptr.writeDeviceSetting())
    }

    fun writeStringSetting(
        settingId: Int,
        value: String,
    ) {
        val fptr = fptr()
        fptr.setParam(65650, settingId)
        fptr.setParam(65651, value)
        requireOk(fptr.writeDeviceSetting())
    }

    fun commitSettings() {
        requireOk(fptr().commitSettings())
    }

    private suspend fun connectIfNeeded(): IFptr {
        // An already open handle is returned without probing or reconfiguring.
        fptr
            ?.takeIf(IFptr::isOpened)
            ?.let { return it }

        // For network connections, a plain socket connect with a 2000 ms timeout runs first. An
        // unreachable host therefore fails at once with noConnection instead of using up the retry
        // budget.
        if (!configuration.usbConnection) {
            // Quick TCP reachability probe before handing over to the driver.
            try {
                Socket().use { socket ->
                    socket.connect(
                        InetSocketAddress(configuration.hostname, configuration.port!!.toInt()),
                        2_000,
                    )
                }
            } catch (exception: Exception) {
                logger.warn {
                    "KKM ${configuration.hostname}:${configuration.port} is not reachable: ${exception.message}"
                }
                throw KkmDriverException.noConnection()
            }
        }

        val startedAt = System.currentTimeMillis()
        var lastError: Throwable? = null
        repeat(RECONNECT_RETRY_COUNT) { attemptIndex ->
            val elapsed = System.currentTimeMillis() - startedAt
            // This is checked before each attempt, so a new attempt starts only while at most
            // RECONNECT_MAX_TIME_MS has passed. The newest failure is rethrown if there is one.
            if (elapsed > RECONNECT_MAX_TIME_MS) {
                throw lastError ?: KkmDriverException.noConnection()
            }

            val pointer = fptr ?: factoryService
                .createPtr()
                .also {
                    fptr = it
                }

            // configure and applySingleSettings run on every attempt, so the reused handle gets
            // its settings again before each open.
            val result = runCatching {
                configure(pointer)

                val applyResult = pointer.applySingleSettings()
                if (applyResult != IFptr.LIBFPTR_OK) {
                    throw conversionService.toException(
                        errorCode = pointer.errorCode(),
                        errorDescription = pointer.errorDescription(),
                    )
                }

                val openResult = pointer.open()
                if (openResult != IFptr.LIBFPTR_OK) {
                    throw conversionService.toException(
                        errorCode = pointer.errorCode(),
                        errorDescription = pointer.errorDescription(),
                    )
                }

                pointer
            }

            if (result.isSuccess) {
                logger.debug { "Connected to Atol on attempt ${attemptIndex + 1}" }
                return result.getOrThrow()
            }

            lastError = result.exceptionOrNull()
            logger.debug { "Atol connect attempt ${attemptIndex + 1} failed: ${lastError?.message}" }

            // There is no wait after the fifth attempt or once the time budget is spent, so the
            // loop exits without sleeping.
            if (attemptIndex < RECONNECT_RETRY_COUNT - 1 &&
                System.currentTimeMillis() - startedAt <= RECONNECT_MAX_TIME_MS
            ) {
                delay(RECONNECT_DELAY_MS)
            }
        }

        // This is reached after five failed attempts. lastError is then set, and noConnection is
        // only the fallback.
        throw lastError ?: KkmDriverException.noConnection()
    }

    private fun configure(fptr: IFptr) {
        fptr.setSingleSetting("Model", "500")
        // The gRPC port setting is sent only when one is configured.
        configuration.grpcPort?.let {
            fptr.setSingleSetting(GRPC_SERVER_PORT_SETTING, it.toString())
        }

        // The network branch also sends the host name and port on every configure, while the USB
        // branch sends only the port mode.
        if (configuration.usbConnection) {
            fptr.setSingleSetting("Port", "1")
        } else {
            fptr.setSingleSetting("Port", "2")
            fptr.setSingleSetting("IPAddress", configuration.hostname)
            fptr.setSingleSetting("IPPort", configuration.port?.toString())
        }
        fptr.setSingleSetting("TimeZone", "0")
    }
}
