package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * API маршрут для получения информации об устройстве
 */
@Serializable
@Resource("/deviceInfo")
class DeviceInfoRoute()
