/*
 * Builds QRDecimalJVM instances from strings and numbers. Also provides the ZERO and ONE
 * constants.
 */
package ru.lanterix.decimal

import java.math.BigDecimal

public fun QRDecimal(string: String): QRDecimal {
    val decimal = BigDecimal(string)
    return QRDecimalJVM(decimal)
}

public fun QRDecimal(number: Number): QRDecimal {
    val decimal = when(number) {
        is BigDecimal -> number
        is Int -> BigDecimal.valueOf(number.toLong())
        is Long -> BigDecimal.valueOf(number)
        is Float -> BigDecimal(number.toString())
        is Double -> BigDecimal(number.toString())
        is Byte, is Short -> BigDecimal.valueOf(number.toLong())
        else -> BigDecimal(number.toString())
    }
    return QRDecimalJVM(decimal)
}

/**
 * Each access creates a new wrapper around the shared BigDecimal constant.
 */
public val QRDecimal.Companion.ZERO: QRDecimal
    get() = QRDecimalJVM(BigDecimal.ZERO)

public val QRDecimal.Companion.ONE: QRDecimal
    get() = QRDecimalJVM(BigDecimal.ONE)

public fun QRDecimal.toBigDecimal(): BigDecimal = native
