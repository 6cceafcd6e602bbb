/*
 * Turns Base64-encoded image bytes into a Compose ImageBitmap through Skia's encoded-image
 * decoder.
 */
package ru.lanterix.kkm.ui.app

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import kotlin.io.encoding.Base64
import org.jetbrains.skia.Image

/**
 * Any decode failure returns null instead of throwing.
 */
internal fun decodeBase64Image(base64: String): ImageBitmap? = runCatching {
    Image.makeFromEncoded(Base64.Default.decode(base64)).toComposeImageBitmap()
}.getOrNull()
