/*
 * A print block that holds a sound's frequency and duration for serialization.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * When encoded polymorphically, the block is tagged with the type name "sound".
 */
@Serializable
@JsonClassDiscriminator("kind")
@SerialName("sound")
data class PrintBlockSound(
    val frequency: Double,
    val duration: Double
) : PrintBlock
