/*
 * Sealed root of printable blocks; in JSON, a "kind" field names each subtype.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Suppress("CanSealedSubClassBeObject")
@Serializable
@JsonClassDiscriminator("kind")
sealed interface PrintBlock
