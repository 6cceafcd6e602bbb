/*
 * Describes a receipt as Closed, or as open and of one sell or buy kind, which may be a return, a
 * correction, or both.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

enum class CheckStateCommandState {
    Closed,
    OpenSell,
    OpenSellReturn,
    OpenSellCorrection,
    OpenSellReturnCorrection,
    OpenBuy,
    OpenBuyReturn,
    OpenBuyCorrection,
    OpenBuyReturnCorrection,
}
