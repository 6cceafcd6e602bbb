// Stand-in for the KStore library (io.github.xxfast:kstore), which the registry does not serve.
// Only the members that the project calls: a value kept through a codec, read, written and
// observed as a flow.
package io.github.xxfast.kstore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

val defaultJson: Json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/** Reads and writes the stored value; null stands for "nothing stored". */
interface Codec<T : Any> {
    suspend fun encode(value: T?)
    suspend fun decode(): T?
}


class KStore<T : Any>(
    private val default: T? = null,
    private val enableCache: Boolean = true,
    private val codec: Codec<T>,
) {
    private val lock = Mutex()
    private val cache = MutableStateFlow<T?>(default)
    private var loaded = false

    /** Emits the current value, then every value written after it. */
    val updates: Flow<T?> get() = cache.onStart { read() }

    private suspend fun read(): T? = lock.withLock { readLocked() }

    private suspend fun readLocked(): T? {
        if (!enableCache || !loaded) {
            cache.value = codec.decode() ?: default
            loaded = true
        }
        return cache.value
    }

    suspend fun get(): T? = read()

    suspend fun set(value: T?) = lock.withLock {
        codec.encode(value)
        cache.value = value
        loaded = true
    }

    suspend fun update(operation: (T?) -> T?) = lock.withLock {
        val value = operation(readLocked())
        codec.encode(value)
        cache.value = value
    }
}
