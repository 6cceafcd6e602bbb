/*
 * Serializable class with no fields, so every instance serializes the same, used as the support
 * route.
 */
package ru.lanterix.kkm.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
class SupportRoute
