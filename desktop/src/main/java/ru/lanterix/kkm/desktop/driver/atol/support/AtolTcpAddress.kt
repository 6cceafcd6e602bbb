/*
 * Immutable host name and port pair with value-based equality.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

data class AtolTcpAddress(
    val hostname: String,
    val port: Int,
)
