/*
 * Holds a user's name parts and inn; only firstName is required.
 */
package ru.lanterix.kkm.domain.model

data class KkmDriverUser(
    val firstName: String,
    val lastName: String? = null,
    val middleName: String? = null,
    val inn: String? = null
)
