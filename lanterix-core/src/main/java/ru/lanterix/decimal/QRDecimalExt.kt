/*
 * Adds Kotlin operator syntax and Number conversions on top of the interface methods, so calling
 * code can write a + b, -a or x++ with decimals.
 */
package ru.lanterix.decimal

public fun Number.toQRDecimal(): QRDecimal = QRDecimal(this)

public val Number.decimal: QRDecimal
    get() = QRDecimal(this)

public operator fun QRDecimal.plus(other: QRDecimal): QRDecimal = add(other)
public operator fun QRDecimal.minus(other: QRDecimal): QRDecimal = subtract(other)
public operator fun QRDecimal.times(other: QRDecimal): QRDecimal = multiply(other)
public operator fun QRDecimal.div(other: QRDecimal): QRDecimal = divide(other)
public operator fun QRDecimal.unaryMinus(): QRDecimal = negate()
public operator fun QRDecimal.inc(): QRDecimal = add(QRDecimal.ONE)
public operator fun QRDecimal.dec(): QRDecimal = subtract(QRDecimal.ONE)

/**
 * Starts from ZERO, so an empty iterable sums to ZERO. Being inline, the selector may use a
 * non-local return.
 */
public inline fun <T> Iterable<T>.sumOf(selector: (T) -> QRDecimal): QRDecimal {
    var sum: QRDecimal = QRDecimal.ZERO
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
