/*
 * Ktor typed resource for the "/check" path; having no properties, it matches only the bare path.
 */
package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/check")
class CheckRoute
