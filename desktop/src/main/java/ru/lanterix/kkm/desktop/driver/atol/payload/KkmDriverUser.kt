/*
 * Holds a person's first and last name with an optional INN, serializable by
 * kotlinx.serialization.
 */
package ru.lanterix.kkm.desktop.driver.atol.payload

import kotlinx.serialization.Serializable

@Serializable
data class KkmDriverUser(
    val firstName: String,
    val lastName: String,
    val inn: String?
)
