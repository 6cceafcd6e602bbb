/*
 * Registers a typed-resource GET handler that asks the injected driver service for device info and
 * sends it back in serializable form.
 */
package ru.lanterix.kkm.service.server.route

import io.ktor.server.resources.get
import io.ktor.server.response.respond
import io.ktor.server.routing.Routing
import org.koin.ktor.ext.inject
import ru.lanterix.kkm.domain.service.KkmDriverService
import ru.lanterix.kkm.service.common.route.DeviceInfoRoute
import ru.lanterix.kkm.service.server.toSerializableDeviceInfo

fun Routing.deviceInfoRoute() {
    // The service is a lazy delegate, so Koin resolves it on the first request rather than at
    // route registration.
    val driver by inject<KkmDriverService>()

    get<DeviceInfoRoute> {
        val deviceInfo = driver.deviceInfo()
        val serializableDeviceInfo = deviceInfo.toSerializableDeviceInfo()
        call.respond(serializableDeviceInfo)
    }
}
