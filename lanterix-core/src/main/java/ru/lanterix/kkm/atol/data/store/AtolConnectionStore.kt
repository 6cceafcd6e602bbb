/*
 * Builds the persistent store for a single ATOL connection record: a cached KStore over a
 * VersionedCodec that keeps JSON in a fixed file name inside the given directory. The directory
 * must exist before the codec writes, so it is created first, then the kotlinx-io file paths are
 * derived from it.
 */
package ru.lanterix.kkm.atol.data.store

import io.github.xxfast.kstore.KStore
import io.github.xxfast.kstore.defaultJson
import io.github.xxfast.kstore.file.extensions.DefaultMigration
import io.github.xxfast.kstore.file.extensions.VersionedCodec
import java.nio.file.Files
import java.nio.file.Path
import ru.lanterix.kkm.atol.data.model.AtolConnectionDto

private const val ATOL_CONNECTION_FILE = "atol-connection.json"

/**
 * Создаёт версионированное файловое хранилище KStore<AtolConnectionDto> в каталоге [directory]
 * (каталог создаётся при необходимости, версия схемы хранится в соседнем файле `.version`).
 */
public fun atolConnectionStore(directory: Path): KStore<AtolConnectionDto> {
    // Does nothing if the directory already exists, but throws if the path is an ordinary file.
    Files.createDirectories(directory)
    // VersionedCodec takes kotlinx-io paths, so the java.nio path is converted through its string
    // form.
    val file = kotlinx.io.files.Path(directory.resolve(ATOL_CONNECTION_FILE).toString())
    val version = 1
    // The same null is the store's initial value and the value handed to DefaultMigration.
    val default: AtolConnectionDto? = null
    val enableCache = true
    val json = defaultJson
    // The version file is the data file path plus ".version", for example
    // atol-connection.json.version.
    return KStore(
        default = default,
        enableCache = enableCache,
        codec = VersionedCodec(
            file = file,
            version = version,
            json = json,
            serializer = AtolConnectionDto.serializer(),
            migration = DefaultMigration(default),
            versionPath = kotlinx.io.files.Path("$file.version"),
        ),
    )
}
