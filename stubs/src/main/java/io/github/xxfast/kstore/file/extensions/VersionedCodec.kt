// Stand-in for the KStore file extensions (io.github.xxfast:kstore-file), which the registry does
// not serve: a JSON file codec that keeps the schema version in a sibling file.
package io.github.xxfast.kstore.file.extensions

import io.github.xxfast.kstore.Codec
import io.github.xxfast.kstore.KStore
import io.github.xxfast.kstore.defaultJson
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.io.readString
import kotlinx.io.writeString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

/** Turns data stored under an older version into the current one; null drops it. */
typealias Migration<T> = (version: Int?, data: JsonElement?) -> T?

@Suppress("FunctionName")
fun <T> DefaultMigration(default: T?): Migration<T> = { _, _ -> default }

class VersionedCodec<T : Any>(
    private val file: Path,
    private val version: Int,
    private val json: Json,
    private val serializer: KSerializer<T>,
    private val migration: Migration<T>,
    private val versionPath: Path = Path("$file.version"),
) : Codec<T> {
    override suspend fun encode(value: T?) {
        if (value == null) {
            if (SystemFileSystem.exists(file)) SystemFileSystem.delete(file)
            return
        }
        write(versionPath, version.toString())
        write(file, json.encodeToString(serializer, value))
    }

    override suspend fun decode(): T? {
        if (!SystemFileSystem.exists(file)) return null
        val text = SystemFileSystem.source(file).buffered().use { it.readString() }
        val storedVersion = if (SystemFileSystem.exists(versionPath)) {
            SystemFileSystem.source(versionPath).buffered().use { it.readString().trim().toIntOrNull() }
        } else {
            null
        }
        return if (storedVersion == version) {
            json.decodeFromString(serializer, text)
        } else {
            migration(storedVersion, json.parseToJsonElement(text))
        }
    }

    private fun write(path: Path, text: String) {
        SystemFileSystem.sink(path).buffered().use { it.writeString(text) }
    }
}

inline fun <reified T : Any> storeOf(
    file: Path,
    version: Int,
    default: T? = null,
    enableCache: Boolean = true,
    json: Json = defaultJson,
): KStore<T> = KStore(
    default = default,
    enableCache = enableCache,
    codec = VersionedCodec(file, version, json, json.serializersModule.serializer(), DefaultMigration(default)),
)
