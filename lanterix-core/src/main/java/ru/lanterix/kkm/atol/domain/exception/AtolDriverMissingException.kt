package ru.lanterix.kkm.atol.domain.exception

/**
 * The cause is required and always kept.
 */
class AtolDriverMissingException(
    message: String,
    cause: Throwable
) : Exception(message, cause)
