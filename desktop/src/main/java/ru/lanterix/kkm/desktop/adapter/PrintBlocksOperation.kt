/*
 * Wraps a print-blocks call as a suspending function that hands the stored list to the service
 * when invoked.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.model.PrintBlock
import ru.lanterix.kkm.domain.service.KkmDriverService

internal class PrintBlocksOperation(
    private val printBlocks: List<PrintBlock>,
) : suspend (KkmDriverService) -> Unit {
    override suspend fun invoke(service: KkmDriverService) {
        service.printBlocks(printBlocks)
    }
}
