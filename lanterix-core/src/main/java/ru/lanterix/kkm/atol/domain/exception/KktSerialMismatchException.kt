package ru.lanterix.kkm.atol.domain.exception

/**
 * Carries only a message, no cause.
 */
class KktSerialMismatchException(message: String) : Exception(message)
