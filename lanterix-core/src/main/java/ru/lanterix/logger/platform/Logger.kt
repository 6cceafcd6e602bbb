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
 * JVM logger factory: every logger writes to the standard error stream and keeps its line for
 * [recordedLogLines].
 */
class LoggerFactory : CoreLoggerFactory()

/**
 * Creates a logger tagged with the class name of [owner] (or with [owner] itself when it is a string).
 */
fun Logger(owner: Any): CoreLogger = StreamLogger(owner as? String ?: owner::class.simpleName ?: "Logger")

private const val MAX_RECORDED_LINES = 5000

private val recorded = ArrayDeque<String>()

/**
 * The latest log lines of this process, oldest first, at most [MAX_RECORDED_LINES].
 */
fun recordedLogLines(): List<String> = synchronized(recorded) { recorded.toList() }

private class StreamLogger(private val tag: String) : CoreLogger {
    override fun log(level: LogLevel, log: Log, throwable: Throwable?) {
        val line = buildString {
            append(LocalDateTime.now().format(FORMAT)).append(' ')
            append(level.name).append(" [").append(tag).append("] ").append(log.string)
            if (throwable != null) append('\n').append(StringWriter().also { throwable.printStackTrace(PrintWriter(it)) })
        }
        System.err.println(line)
        synchronized(recorded) {
            recorded.addLast(line)
            if (recorded.size > MAX_RECORDED_LINES) recorded.removeFirst()
        }
    }

    private companion object {
        val FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
    }
}
