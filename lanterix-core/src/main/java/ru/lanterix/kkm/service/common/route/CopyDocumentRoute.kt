/*
 * Ktor typed resource for the "/copyDocument" path, carrying no path or query parameters.
 */
package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/copyDocument")
class CopyDocumentRoute
