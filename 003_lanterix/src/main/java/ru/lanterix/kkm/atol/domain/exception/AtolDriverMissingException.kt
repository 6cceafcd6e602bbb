package ru.lanterix.kkm.atol.domain.exception

/**
 * Internal, so only this module can throw or catch it; the cause is required and always kept.
 */
internal class AtolDriverMissingException(
    message: String,
    cause: Throwable
) : Exception(message, cause)
