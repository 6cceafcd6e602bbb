/*
 * Defines a unit of driver work as a described suspend step that reads and writes a shared
 * context. command builds one from a lambda, and executeAll runs a list of them.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel

interface AtolPlatformKKMCommandImplementation {
    val description: String

    suspend fun execute(
        lowLevel: AtolPlatformKKMLowLevel,
        context: AtolPlatformKKMCommandContext,
    )

}

/**
 * Runs the commands in list order; an exception from one skips the rest and propagates.
 */
suspend fun AtolPlatformKKMLowLevel.executeAll(context: AtolPlatformKKMCommandContext, commands: List<AtolPlatformKKMCommandImplementation>) {
    commands.forEach { execute(it, context) }
}

fun command(description: String, block: suspend (AtolPlatformKKMLowLevel, AtolPlatformKKMCommandContext) -> Unit): AtolPlatformKKMCommandImplementation {
    return AtolPlatformKKMSimpleCommandImplementation(description, block)
}
