package ru.lanterix.logger.platform

import java.io.PrintWriter
import java.io.StringWriter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import ru.lanterix.logger.core.Log
import ru.lanterix.logger.core.LogLevel
import ru.lanterix.logger.core.Logger as CoreLogger
import ru.lanterix.logger.core.LoggerFactory as CoreLoggerFactory

/**
 * JVM logger factory: every logger writes to the standard error stream.
 */
class LoggerFactory : CoreLoggerFactory()

/**
 * Creates a logger tagged with the class name of [owner] (or with [owner] itself when it is a string).
 */
fun Logger(owner: Any): CoreLogger = StreamLogger(owner as? String ?: owner::class.simpleName ?: "Logger")

private class StreamLogger(private val tag: String) : CoreLogger {
    override fun log(level: LogLevel, log: Log, throwable: Throwable?) {
        val line = buildString {
            append(LocalDateTime.now().format(FORMAT)).append(' ')
            append(level.name).append(" [").append(tag).append("] ").append(log.string)
            if (throwable != null) append('\n').append(StringWriter().also { throwable.printStackTrace(PrintWriter(it)) })
        }
        System.err.println(line)
    }

    private companion object {
        val FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
    }
}
