/*
 * Plays a pure tone. A sine wave is sampled at 44100 Hz into 16-bit values, packed into
 * little-endian bytes and written to a blocking audio line on the IO dispatcher.
 */
package ru.lanterix.kkm.desktop.audio

import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.lanterix.kkm.domain.service.SimpleSoundPlayer

class JvmSimpleSoundPlayer : SimpleSoundPlayer {

    override suspend fun playSound(frequency: Double, durationMs: Double) = withContext(Dispatchers.IO) {
        val buffer = generateSineWave(frequency = frequency, durationMs = durationMs).toLittleEndianBytes()
        // 16-bit signed mono PCM, little-endian
        val format = AudioFormat(SAMPLE_RATE.toFloat(), 16, 1, true, false)

        AudioSystem.getSourceDataLine(format).use { line ->
            line.open(format)
            line.start()
            line.write(buffer, 0, buffer.size)
            // drain blocks until all queued audio has played, so the line is not closed mid-sound.
            line.drain()
        }
    }

    private fun generateSineWave(frequency: Double, durationMs: Double): ShortArray {
        // The sample count truncates toward zero, so 500 ms gives 22050 samples.
        val numSamples = (durationMs / 1000.0 * SAMPLE_RATE).toInt()
        return ShortArray(numSamples).apply {
            var angle = 0.0
            // At 441 Hz the step is 2π/100, so one cycle spans 100 samples.
            val angleIncrement = 2.0 * PI * frequency / SAMPLE_RATE

            forEachIndexed { index, _ ->
                this[index] = (sin(angle) * Short.MAX_VALUE).toInt().toShort()
                angle += angleIncrement
            }
        }
    }

    private fun ShortArray.toLittleEndianBytes(): ByteArray {
        val bytes = ByteArray(size * 2)
        forEachIndexed { i, sample ->
            bytes[i * 2] = (sample.toInt() and 0xFF).toByte()
            // shr keeps the sign, so the sample -2 becomes the bytes 0xFE and then 0xFF.
            bytes[i * 2 + 1] = (sample.toInt() shr 8).toByte()
        }
        return bytes
    }

    private companion object {
        const val SAMPLE_RATE = 44100
    }
}
