/*
 * Exception pairing a nullable message with an integer code that is kept private to the class.
 */
package ru.lanterix.kkm.domain.exception

class KKMException(private val code: Int, message: String?) : Exception(message)
