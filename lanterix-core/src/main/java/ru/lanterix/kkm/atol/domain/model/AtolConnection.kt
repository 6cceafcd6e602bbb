/*
 * Connection settings value; each field has a default, and the nullable ones default to null.
 */
package ru.lanterix.kkm.atol.domain.model

data class AtolConnection(
    val connectionType: AtolConnectionType? = null,
    val hostname: String? = null,
    val port: Int? = null,
    val grpcEnabled: Boolean = false,
    val grpcPort: Int? = null
)
