/*
 * Converts ATOL connection settings between the serializable DTO, which stores the connection type
 * as a string, and the domain model, which uses the AtolConnectionType enum.
 */
package ru.lanterix.kkm.atol.data.mapper

import ru.lanterix.kkm.atol.data.model.AtolConnectionDto
import ru.lanterix.kkm.atol.domain.model.AtolConnection
import ru.lanterix.kkm.atol.domain.model.AtolConnectionType

/**
 * Matching uses the exact, case-sensitive enum name, so "tcp" would not match an entry named TCP.
 */
fun AtolConnectionDto.toDomain(): AtolConnection {
    // An unknown connection type name maps to null
    val type = connectionType?.let { name -> AtolConnectionType.entries.firstOrNull { it.name == name } }
    return AtolConnection(type, hostname, port, grpcEnabled, grpcPort)
}

fun AtolConnection.toDto() = AtolConnectionDto(
    connectionType = connectionType?.name,
    hostname = hostname,
    port = port,
    grpcEnabled = grpcEnabled,
    grpcPort = grpcPort
)
