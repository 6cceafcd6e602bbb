/*
 * Declares a parameterless Ktor typed resource bound to the /beep path.
 */
package ru.lanterix.kkm.service.common.route

import io.ktor.resources.Resource

@kotlinx.serialization.Serializable
@Resource("/beep")
class BeepRoute
