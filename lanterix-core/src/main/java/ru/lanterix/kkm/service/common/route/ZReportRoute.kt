package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Печать Z отчета
 */
@Serializable
@Resource(path = "/zReport")
class ZReportRoute
