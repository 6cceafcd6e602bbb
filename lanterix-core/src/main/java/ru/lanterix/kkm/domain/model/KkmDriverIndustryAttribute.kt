/*
 * Immutable holder of four string fields describing an industry attribute.
 */
package ru.lanterix.kkm.domain.model

data class KkmDriverIndustryAttribute(
    val foivId: String,
    val documentDate: String,
    val documentNumber: String,
    val value: String
)
