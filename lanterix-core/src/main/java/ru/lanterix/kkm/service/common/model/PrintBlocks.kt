/*
 * Wraps the print block list so it serializes as one object under a printBlocks key.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

@Serializable
data class PrintBlocks(val printBlocks: List<PrintBlock>)
