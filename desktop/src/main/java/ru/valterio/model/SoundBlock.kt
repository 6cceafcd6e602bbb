package ru.valterio.model

import ru.valterio.service.PrintBlockVisitor

/** A beep of [frequency] Hz lasting [duration] seconds. */
class SoundBlock(
    val frequency: Int,
    val duration: Double,
) : PrintBlock {
    override fun acceptVisitor(visitor: PrintBlockVisitor) = visitor.visitSoundBlock(this)
}
