package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Печать блоков
 */
@Serializable
@Resource(path = "/printBlocks")
class PrintBlocksRoute
