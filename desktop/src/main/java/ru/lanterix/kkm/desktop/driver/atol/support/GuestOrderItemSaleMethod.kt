/*
 * Serializable set of sale methods. kotlinx.serialization writes each constant by its name, so
 * renaming one changes the serialized form.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

import kotlinx.serialization.Serializable

@Serializable
enum class GuestOrderItemSaleMethod {
    impartible,
    partible,
    partibleRequiredWeightInput,
    requiredMarking,
    exciseImpartible,
    exciseRequiredMarking,
    exciseGTINPartibleRequiredWeightInput,
    exciseGTINImpartible,
    pureAlcoholImpartible,
    pureAlcoholPartibleRequiredWeightInput,
    cocktail,
}
