package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * API маршрут для открытия смены
 */
@Serializable
@Resource("/openShift")
class OpenShiftRoute()
