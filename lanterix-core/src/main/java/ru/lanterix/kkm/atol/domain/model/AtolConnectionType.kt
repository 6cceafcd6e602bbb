/*
 * Lists the two connection types a setting can hold: USB or LAN.
 */
package ru.lanterix.kkm.atol.domain.model

enum class AtolConnectionType {
    USB,
    LAN
}
