package ru.lanterix.logger.core

/**
 * A message to be logged; its text is built only when it is written.
 */
interface Log {
    val string: String
}

enum class LogLevel { DEBUG, INFO, WARN, ERROR }

/**
 * Writes a [Log] with its level and an optional throwable.
 */
interface Logger {
    fun log(level: LogLevel, log: Log, throwable: Throwable?)
}

/**
 * Creates loggers tagged with a service name.
 */
open class LoggerFactory {
    open fun create(serviceName: String): Logger = ru.lanterix.logger.platform.Logger(serviceName)
}

private class MessageLog(private val message: () -> String) : Log {
    override val string: String
        get() = message()
}

fun Logger.debug(throwable: Throwable? = null, message: () -> String) =
    log(LogLevel.DEBUG, MessageLog(message), throwable)

fun Logger.info(throwable: Throwable? = null, message: () -> String) =
    log(LogLevel.INFO, MessageLog(message), throwable)

fun Logger.warn(throwable: Throwable? = null, message: () -> String) =
    log(LogLevel.WARN, MessageLog(message), throwable)

fun Logger.error(throwable: Throwable? = null, message: () -> String) =
    log(LogLevel.ERROR, MessageLog(message), throwable)
