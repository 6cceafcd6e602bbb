/*
 * Holds the device connection settings and is built through from: a host and port for a network
 * link, or both null, plus an optional gRPC port.
 */
package ru.lanterix.kkm.desktop.driver.atol.configuration

import ru.lanterix.kkm.desktop.driver.atol.support.AtolTcpAddress

data class AtolPlatformKKMConfiguration private constructor(
    val hostname: String?,
    val port: UShort?,
    val grpcPort: Int?
) {
    /**
     * This is true whenever no address was given, for example from(null, 50051).
     */
    val usbConnection: Boolean
        get() = hostname == null

    companion object {
        fun from(address: AtolTcpAddress?, grpcPort: Int?) =
            AtolPlatformKKMConfiguration(
                hostname = address?.hostname,
                port = address?.port?.toUShort(),
                grpcPort = grpcPort
            )
    }
}
