/*
 * Serializable value holding one industry attribute of a check as four plain strings.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckIndustryAttribute(val foivId: String, val documentDate: String, val documentNumber: String, val value: String)
