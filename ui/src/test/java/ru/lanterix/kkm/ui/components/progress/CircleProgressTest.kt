/*
 * Renders the circular progress indicator off screen on a white background and checks one pixel
 * inside the ring, to make sure the background arc is drawn as a ring and does not fill the
 * circle's inside.
 */
package ru.lanterix.kkm.ui.components.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.test.assertEquals
import org.jetbrains.skia.Bitmap
import org.junit.jupiter.api.Test

class CircleProgressTest {

    @Test
    fun `the background is a ring with nothing inside it`() {
        // Density 1 makes 111.dp exactly 111 pixels, so the indicator fills the 111 by 111 scene
        // and the pixel coordinates below are fixed.
        val scene = ImageComposeScene(111, 111, Density(1f)) {
            Box(Modifier.background(Color.White)) {
                CircleProgress(size = 111.dp, strokeWidth = 14.dp, progress = 0.2f, startAngle = 45f)
            }
        }
        val bitmap = Bitmap.makeFromImage(scene.render())
        scene.close()
        // Between the centre and the ring, on the line where the background arc starts.
        assertEquals(0xFFFFFFFF.toInt(), bitmap.getColor(75, 55))
    }
}
