/*
 * Names text styles as an enum that kotlinx.serialization reads and writes under the
 * lower-camel-case SerialName strings, such as doubleWidth, not the constant names.
 */
package ru.lanterix.kkm.service.common.model

@kotlinx.serialization.Serializable
enum class TextStyle {
    @kotlinx.serialization.SerialName("bold")
    BOLD,
    @kotlinx.serialization.SerialName("italic")
    ITALIC,
    @kotlinx.serialization.SerialName("inverted")
    INVERTED,
    @kotlinx.serialization.SerialName("underline")
    UNDERLINE,
    @kotlinx.serialization.SerialName("doubleWidth")
    DOUBLE_WIDTH,
    @kotlinx.serialization.SerialName("doubleHeight")
    DOUBLE_HEIGHT
}
