/*
 * Carries a cliche picture as raw bytes together with its width and height.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

data class ClicheImageData(
    val image: ByteArray,
    val width: Int,
    val height: Int,
)
