/*
 * Defines the decimal number type the rest of the code works with. It exposes the underlying
 * BigDecimal as native, has arithmetic, sign, scaling and narrowing operations, and orders values
 * for comparison.
 */
package ru.lanterix.decimal

import java.math.BigDecimal

import kotlinx.serialization.Serializable

/**
 * Encoded and decoded as a single string through QRDecimalSerializer.
 */
@Serializable(with = QRDecimalSerializer::class)
public interface QRDecimal : Comparable<QRDecimal> {

    public val native: BigDecimal

    public fun multiply(multiplicand: QRDecimal): QRDecimal
    public fun divide(
        divisor: QRDecimal,
        scale: Int,
        roundingMode: RoundingMode,
    ): QRDecimal
    public fun divide(divisor: QRDecimal): QRDecimal
    public fun add(augend: QRDecimal): QRDecimal
    public fun subtract(subtrahend: QRDecimal): QRDecimal

    public fun signum(): Int
    public fun negate(): QRDecimal
    public fun abs(): QRDecimal

    public fun setScale(scale: Int, roundingMode: RoundingMode): QRDecimal
    public fun scaleByPowerOfTen(n: Int): QRDecimal
    public fun movePointRight(n: Int): QRDecimal
    public fun movePointLeft(n: Int): QRDecimal

    public fun toInt(): Int
    public fun toLong(): Long
    public fun toFloat(): Float
    public fun toDouble(): Double
    /**
     * Left empty so that extensions can be reached as QRDecimal.ZERO and QRDecimal.ONE.
     */
    public companion object
}
