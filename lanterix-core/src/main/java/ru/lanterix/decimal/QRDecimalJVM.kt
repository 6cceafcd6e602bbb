/*
 * Implements QRDecimal by delegating each call to the wrapped BigDecimal. Every result is wrapped
 * in a new QRDecimalJVM, and the receiver is never changed. Equality and hashing ignore scale, so
 * 1.0 equals 1.00. toString fixes a locale-independent text form, and the serializer uses that
 * form as its wire format.
 */
package ru.lanterix.decimal

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

internal class QRDecimalJVM(
    override val native: BigDecimal
) : QRDecimal {


    override fun multiply(multiplicand: QRDecimal): QRDecimal {
        val result = native.multiply(multiplicand.native)
        return QRDecimalJVM(result)
    }

    override fun divide(divisor: QRDecimal, scale: Int, roundingMode: RoundingMode): QRDecimal {
        val result = native.divide(divisor.native, scale, roundingMode.toJava())
        return QRDecimalJVM(result)
    }

    /**
     * Exact quotient with no rounding. For example, 1/4 gives 0.25. A non-terminating result such
     * as 1/3, or a zero divisor, throws ArithmeticException.
     */
    override fun divide(divisor: QRDecimal): QRDecimal {
        val result = native.divide(divisor.native)
        return QRDecimalJVM(result)
    }

    override fun add(augend: QRDecimal): QRDecimal {
        val result = native.add(augend.native)
        return QRDecimalJVM(result)
    }

    override fun subtract(subtrahend: QRDecimal): QRDecimal {
        val result = native.subtract(subtrahend.native)
        return QRDecimalJVM(result)
    }

    override fun signum(): Int {
        return native.signum()
    }

    override fun negate(): QRDecimal {
        val result = native.negate()
        return QRDecimalJVM(result)
    }

    override fun abs(): QRDecimal {
        val result = native.abs()
        return QRDecimalJVM(result)
    }

    override fun setScale(scale: Int, roundingMode: RoundingMode): QRDecimal {
        val result = native.setScale(scale, roundingMode.toJava())
        return QRDecimalJVM(result)
    }

    /**
     * Changes only the scale. For example, 1.5 with n=2 gives 1.5E+2 at scale -1, while
     * movePointRight(2) gives 150 at scale 0.
     */
    override fun scaleByPowerOfTen(n: Int): QRDecimal {
        val result = native.scaleByPowerOfTen(n)
        return QRDecimalJVM(result)
    }

    override fun movePointRight(n: Int): QRDecimal {
        val result = native.movePointRight(n)
        return QRDecimalJVM(result)
    }

    override fun movePointLeft(n: Int): QRDecimal {
        val result = native.movePointLeft(n)
        return QRDecimalJVM(result)
    }

    /**
     * Drops the fraction. A value outside the Int range keeps only its low 32 bits.
     */
    override fun toInt(): Int {
        return native.toInt()
    }

    override fun toLong(): Long {
        return native.toLong()
    }

    override fun toFloat(): Float {
        return native.toFloat()
    }

    override fun toDouble(): Double {
        return native.toDouble()
    }

    override fun compareTo(other: QRDecimal): Int {
        return native.compareTo(other.native)
    }

    /**
     * Uses the ROOT locale for a '.' separator and turns grouping off, and always prints at least
     * one fraction digit. For example, 5 gives "5.0" and 1234.5 gives "1234.5". Fraction digits
     * past the 37th are rounded off.
     */
    override fun toString(): String {
        val decimalFormat = DecimalFormat.getInstance(Locale.ROOT)
        with(decimalFormat) {
            minimumFractionDigits = 1
            minimumIntegerDigits = 1
            maximumFractionDigits = 37
            isGroupingUsed = false
        }
        return decimalFormat.format(native)
    }

    /**
     * Stripping trailing zeros keeps the hash consistent with equals, so 2.50 and 2.5 hash the
     * same.
     */
    override fun hashCode(): Int {
        return native.stripTrailingZeros().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another QRDecimalJVM can be equal.
        if (javaClass != other?.javaClass) return false

        other as QRDecimalJVM

        return native.compareTo(other.native) == 0
    }

    private fun RoundingMode.toJava(): java.math.RoundingMode {
        return when (this) {
            RoundingMode.HALF_UP -> java.math.RoundingMode.HALF_UP
            RoundingMode.HALF_EVEN -> java.math.RoundingMode.HALF_EVEN
            RoundingMode.CEIL -> java.math.RoundingMode.CEILING
            RoundingMode.FLOOR -> java.math.RoundingMode.FLOOR
        }
    }

}
