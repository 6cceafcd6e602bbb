/*
 * Holds mutable state that the commands of one batch share and that is then handed to its
 * transform: a string-keyed map of untyped values and a counter of item markings.
 */
package ru.lanterix.kkm.desktop.driver.atol.command

class AtolPlatformKKMCommandContext {
    private val values = mutableMapOf<String, Any?>()

    /**
     * Number of item markings registered in this context.
     */
    var itemMarkingCount: Int = 0
        private set

    fun put(key: String, value: Any?) {
        values[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T {
        return values[key] as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrNull(key: String): T? {
        return values[key] as T?
    }

    fun incItemMarkingCount() {
        itemMarkingCount++
    }

}
