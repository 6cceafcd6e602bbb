/*
 * Serializable ATOL connection settings; absent keys decode to the defaults, which are null, or
 * false for grpcEnabled.
 */
package ru.lanterix.kkm.atol.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AtolConnectionDto(
    val connectionType: String? = null,
    val hostname: String? = null,
    val port: Int? = null,
    val grpcEnabled: Boolean = false,
    val grpcPort: Int? = null
)
