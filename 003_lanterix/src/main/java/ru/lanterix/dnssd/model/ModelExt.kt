package ru.lanterix.dnssd.model

/**
 * Instance name comes first, then the type labels, e.g. name "pos" and type ["_http","_tcp"] give
 * ["pos","_http","_tcp"].
 */
val ServiceInfo.fullName: List<String>
    get() = listOf(name) + type
