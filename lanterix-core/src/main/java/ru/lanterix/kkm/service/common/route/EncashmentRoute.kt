package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * API маршрут для операций инкассации
 */
@Serializable
@Resource("/encashment")
class EncashmentRoute()
