package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Получение счетчиков продаж
 */
@Serializable
@Resource(path = "/sellCounters")
class SellCountersRoute
