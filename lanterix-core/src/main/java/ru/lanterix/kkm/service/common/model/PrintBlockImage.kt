/*
 * Image print block, JSON kind "image", holding the image as a string plus an integer horizontal
 * offset.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("image")
data class PrintBlockImage(
    val image: String,
    val horizontalOffset: Int
) : PrintBlock
