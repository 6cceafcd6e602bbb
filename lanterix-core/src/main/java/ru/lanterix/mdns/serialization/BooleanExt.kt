package ru.lanterix.mdns.serialization

/**
 * One bit of a DNS header or class field: 1 for true, 0 for false.
 */
internal fun Boolean.toInt(): Int = if (this) 1 else 0
