/*
 * Shared limits and defaults for checking ATOL connection settings input.
 */
package ru.lanterix.kkm.atol.ui.screen.settings

internal val PORT_RANGE = 1..65535

internal val IP_OCTET_RANGE = 0..255

internal const val IP_OCTETS = 4

internal const val DEFAULT_GRPC_PORT = 4041
