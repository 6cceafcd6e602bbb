/*
 * Declares a contract that exposes an IP address as a flow of strings.
 */
package ru.lanterix.kkm.domain.network

import kotlinx.coroutines.flow.Flow

interface NetworkUtils {
    val ipFlow: Flow<String>
}
