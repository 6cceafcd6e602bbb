/*
 * Immutable pair of name and number, compared by value as a data class.
 */
package ru.lanterix.kkm.domain.model

data class OrganizationInfo(
    val name: String,
    val number: String
)
