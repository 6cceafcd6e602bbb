package ru.valterio.model

import ru.valterio.service.PrintBlockVisitor

/**
 * One block of a print template; a printer walks the blocks through [PrintBlockVisitor].
 */
sealed interface PrintBlock {
    fun acceptVisitor(visitor: PrintBlockVisitor)
}
