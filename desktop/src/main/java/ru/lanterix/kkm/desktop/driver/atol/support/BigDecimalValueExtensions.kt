/*
 * Scale-insensitive BigDecimal equality and hashing: 1.0 and 1.00 compare equal and hash alike.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

import java.math.BigDecimal

infix fun BigDecimal.sameValueAs(other: BigDecimal): Boolean = compareTo(other) == 0

fun BigDecimal.normalizedValueHashCode(): Int = stripTrailingZeros().hashCode()
