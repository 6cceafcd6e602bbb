/*
 * A print block that holds lines of text together with a list of text styles.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * When encoded polymorphically, the block is tagged with the type name "text".
 */
@Serializable
@JsonClassDiscriminator("kind")
@SerialName("text")
data class PrintBlockText(
    val lines: List<String>,
    val styles: List<TextStyle>
) : PrintBlock
