/*
 * Wraps a void-document call as a suspending function bound to one document number given at
 * construction.
 */
package ru.lanterix.kkm.desktop.adapter

import ru.lanterix.kkm.domain.service.KkmDriverService

internal class VoidDocumentOperation(
    private val documentNumber: Long,
) : suspend (KkmDriverService) -> Unit {
    override suspend fun invoke(service: KkmDriverService) {
        service.voidDocument(documentNumber)
    }
}
