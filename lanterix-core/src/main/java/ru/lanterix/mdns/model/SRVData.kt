/*
 * Carries the SRV payload: priority and weight default to zero, and the target is a name given as
 * a list of labels.
 */
package ru.lanterix.mdns.model

data class SRVData(
    val priority: Int = 0,
    val weight: Int = 0,
    val port: Int,
    val target: List<String>
)
