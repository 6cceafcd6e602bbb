package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Печать X отчета
 */
@Serializable
@Resource(path = "/xReport")
class XReportRoute
