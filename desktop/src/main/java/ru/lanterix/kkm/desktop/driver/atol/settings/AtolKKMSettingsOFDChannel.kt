package ru.lanterix.kkm.desktop.driver.atol.settings

import kotlinx.serialization.Serializable

/**
 * Constants are stored by name; a renamed constant makes old saved settings fail to decode.
 */
@Serializable
enum class AtolKKMSettingsOFDChannel {
    EthernetOverUsb, //Соединение через ПК
    Ethernet, //Встроенный Ethernet
    Wifi,
    GSM,
    EthernetOverTransport
}
