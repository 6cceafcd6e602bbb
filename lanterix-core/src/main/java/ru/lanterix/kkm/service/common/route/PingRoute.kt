package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Проверка доступности сервиса
 */
@Serializable
@Resource(path = "/ping")
class PingRoute
