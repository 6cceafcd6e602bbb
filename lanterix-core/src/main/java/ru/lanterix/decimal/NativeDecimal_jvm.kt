/*
 * Lets shared decimal code name the JVM's arbitrary-precision BigDecimal type.
 */
package ru.lanterix.decimal

typealias BigDecimal = java.math.BigDecimal
