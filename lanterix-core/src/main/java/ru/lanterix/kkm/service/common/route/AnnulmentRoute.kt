/*
 * Declares a Ktor typed resource for the /annulment path with no parameters.
 */
package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource

@kotlinx.serialization.Serializable
@Resource("/annulment")
class AnnulmentRoute
