/*
 * Returns a NetworkUtilsImpl that polls interfaces, by default on Dispatchers.Default under a new
 * Job.
 */
package ru.lanterix.mdns.utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

public fun NetworkUtils(
    coroutineContext: CoroutineContext = Dispatchers.Default + Job(),
): NetworkUtils = NetworkUtilsImpl(coroutineContext)
