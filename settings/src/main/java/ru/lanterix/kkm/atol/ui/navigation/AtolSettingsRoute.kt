package ru.lanterix.kkm.atol.ui.navigation

import kotlinx.serialization.Serializable

/**
 * Route of the ATOL connection settings screen; it carries no navigation arguments.
 */
@Serializable
class AtolSettingsRoute
