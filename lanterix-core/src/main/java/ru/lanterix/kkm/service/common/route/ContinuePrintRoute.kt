/*
 * Ktor typed resource for the "/continuePrint" path; it is serializable so Ktor Resources can
 * build and match it.
 */
package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/continuePrint")
class ContinuePrintRoute
