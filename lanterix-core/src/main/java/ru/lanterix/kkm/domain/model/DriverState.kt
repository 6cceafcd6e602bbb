/*
 * Sealed set of driver states, so a `when` over it is exhaustive; only Encashment and Check carry
 * data.
 */
package ru.lanterix.kkm.domain.model

sealed interface DriverState {

    data object OpenShift : DriverState
    data object ZReport : DriverState
    data class Encashment(val type: KkmDriverEncashmentType) : DriverState
    data class Check(
        val user: KkmDriverUser,
        val check: KkmDriverCheck,
        val printBlocks: List<PrintBlock>
    ) : DriverState
}
