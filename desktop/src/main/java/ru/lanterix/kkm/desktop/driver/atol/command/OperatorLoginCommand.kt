/*
 * Logs the operator in on the device by putting the name in parameter 1021 and the optional inn in
 * 1203, then calling operatorLogin.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser

class OperatorLoginCommand(
    private val fullName: String,
    private val inn: String?
) : AtolPlatformKKMCommandImplementation {

    /**
     * Builds the name as the last name, one space, then the first name; the user's inn passes
     * through unchanged, so a null inn leaves 1203 unset.
     */
    constructor(user: KkmDriverUser) : this(
        fullName = "${user.lastName} ${user.firstName}",
        inn = user.inn
    )

    override val description: String = "OperatorLogin"

    override suspend fun execute(lowLevel: AtolPlatformKKMLowLevel, context: AtolPlatformKKMCommandContext) {
        val fptr = lowLevel.fptr()

        fptr.setParam(1021, fullName)
        inn?.also { fptr.setParam(1203, it) }

        lowLevel.requireOk(fptr.operatorLogin())
    }
}
