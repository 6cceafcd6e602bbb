package ru.lanterix.dnssd.model

/**
 * Instance name comes first, then the type labels, e.g. name "pos" and type ["_http","_tcp"] give
 * ["pos","_http","_tcp"].
 */
val ServiceInfo.fullName: List<String>
    get() = listOf(name) + type

/**
 * DNS names compare label by label, ignoring case.
 */
internal fun List<String>.sameName(other: List<String>): Boolean =
    size == other.size && zip(other).all { (a, b) -> a.equals(b, ignoreCase = true) }
