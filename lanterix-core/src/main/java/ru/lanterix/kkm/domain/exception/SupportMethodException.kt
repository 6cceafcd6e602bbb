/*
 * Exception whose message says the method is unsupported, adding the reason after a space when one
 * is given.
 */
package ru.lanterix.kkm.domain.exception

class SupportMethodException(reason: String? = null) : Exception(
    "Этот метод не поддерживается." + (if (reason != null) " " + reason else "")
)
