/*
 * Shorter call forms over the core level functions; the aliased imports let these same-named
 * extensions reach those functions instead of calling themselves.
 */
package ru.lanterix.logger.core.extension

import ru.lanterix.logger.core.Logger
import ru.lanterix.logger.core.LoggerFactory
import ru.lanterix.logger.core.debug as debugAt
import ru.lanterix.logger.core.error as errorAt
import ru.lanterix.logger.core.warn as warnAt

/**
 * Creates a logger tagged with the simple name of [T].
 */
inline fun <reified T> LoggerFactory.create(): Logger = create(T::class.simpleName ?: "Logger")

fun Logger.debug(message: () -> String) = debugAt(message = message)

/**
 * Logs the throwable's message, or its toString when the message is null.
 */
fun Logger.warn(throwable: Throwable) = warnAt(throwable) { throwable.message ?: throwable.toString() }

fun Logger.error(throwable: Throwable, message: () -> String) = errorAt(throwable, message)
