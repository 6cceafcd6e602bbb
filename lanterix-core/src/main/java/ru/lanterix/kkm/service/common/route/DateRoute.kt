/*
 * Ktor typed resource for the "/date" path; having no properties, it matches only the bare path.
 */
package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/date")
class DateRoute
