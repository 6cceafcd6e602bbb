/*
 * Declares analytics event logging with parameters keyed by AnalyticsParam, plus a vararg overload
 * that builds the map.
 */
package ru.lanterix.kkm.domain.service

import ru.lanterix.kkm.domain.model.AnalyticsEvent
import ru.lanterix.kkm.domain.model.AnalyticsParam

interface AnalyticsService {
    fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsParam, Any?>)
}

/**
 * toMap keeps the last pair when the same key appears twice.
 */
fun AnalyticsService.logEvent(event: AnalyticsEvent, vararg params: Pair<AnalyticsParam, Any?>) =
    logEvent(event, params.toMap())
