package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.Serializable

/**
 * Объект-заглушка, используемый для представления пустого тела
 */
@Serializable
data object Empty : Map<Nothing, Nothing> by emptyMap()
