package ru.lanterix.kkm.atol.domain.exception

/**
 * Carries only a message, no cause; internal to this module.
 */
internal class KktSerialMismatchException(message: String) : Exception(message)
