/*
 * Driver error carrying a source, a reason and an optional description, and convertible to a
 * string map.
 */
package ru.lanterix.kkm.desktop.driver.atol.support

/**
 * Driver-level Common problem for ATOL desktop platform.
 */
open class CommonException(
    val source: String,
    val reason: String,
    val description: String? = null,
): Exception() {
    /**
     * The "description" key is present only when description is non-null.
     */
    fun toMap(): Map<String, String> =
        if (description != null) {
            mapOf("source" to source, "reason" to reason, "description" to description)
        } else {
            mapOf("source" to source, "reason" to reason)
        }
}
