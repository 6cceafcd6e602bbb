/*
 * Declares playing a tone at a given frequency for a duration in milliseconds.
 */
package ru.lanterix.kkm.domain.service

interface SimpleSoundPlayer {
    suspend fun playSound(frequency: Double, durationMs: Double)
}
