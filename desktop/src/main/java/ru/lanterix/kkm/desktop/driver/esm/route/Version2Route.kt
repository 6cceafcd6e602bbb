/*
 * Typed Ktor resource paths for /api/v2; Info resolves to /api/v2/info through its default parent.
 */
package ru.lanterix.kkm.desktop.driver.esm.route

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/api/v2")
class Version2Route {

    @Resource("info")
    @Serializable
    class Info(
        val parent: Version2Route = Version2Route(),
    )

}
