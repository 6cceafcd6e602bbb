package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * API маршрут для отправки импульса
 */
@Serializable
@Resource("/impulse")
class ImpulseRoute()
