package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * API маршрут для получения информации о кассовом документе
 */
@Serializable
@Resource("/documentInfo")
class DocumentInfoRoute()
