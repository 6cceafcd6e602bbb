/*
 * Exposes leave-request visibility as a Flow, so a collector receives each new Boolean value over
 * time.
 */
package ru.lanterix.kkm.ui.screen.main

import kotlinx.coroutines.flow.Flow

interface LeaveRequestVisibility {
    fun visibility(): Flow<Boolean>
}
