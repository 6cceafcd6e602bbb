/*
 * Library-neutral rounding choices. The JVM wrapper maps CEIL to CEILING.
 */
package ru.lanterix.decimal

public enum class RoundingMode { HALF_UP, HALF_EVEN, CEIL, FLOOR }
