/*
 * Installs Ktor's Resources plugin, which allows type-safe routes declared as resource classes.
 */
package ru.lanterix.kkm.service.server.plugin

import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.resources.Resources

fun Application.configureResources() {
    install(Resources)
}
