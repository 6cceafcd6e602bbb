/*
 * Reads the legacy settings JSON at most as often as read is called and maps its five optional
 * atol* keys into an AtolConnectionDto. Every other key in that file is skipped by the lenient
 * Json instance.
 */
package ru.lanterix.kkm.atol.data.store

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import ru.lanterix.kkm.atol.data.model.AtolConnectionDto

/**
 * Одноразовый импорт ATOL-полей из legacy-файла настроек.
 *
 * Десериализуем BACKWARD-COMPATIBLY: все поля опциональны, unknown-ключи игнорируются;
 * файла нет / битый / ни одного ATOL-поля — null.
 */
class LegacyAtolConnectionImporter(
    private val legacySettingsFile: Path,
) {
    /**
     * Without ignoreUnknownKeys, any non-ATOL key in the legacy file would make decoding fail and
     * read would return null.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** Собранный conn из legacy-полей, либо null (файла нет/пуст/нечитаем). */
    suspend fun read(): AtolConnectionDto? = runCatching {
        // runCatching is inline, so this return exits read itself with null.
        if (!Files.exists(legacySettingsFile)) return null
        // Any read or decode error, such as malformed JSON or a port stored as text, is caught by
        // runCatching and turned into null.
        val legacy = json.decodeFromString<LegacyDesktopSettings>(Files.readString(legacySettingsFile))
        // For example, {"theme":"dark"} gives null, while {"atolPort":5555} gives a DTO with port
        // 5555 and grpcEnabled false.
        if (legacy.isEmpty) null
        else AtolConnectionDto(
            connectionType = legacy.atolConnectionType,
            hostname = legacy.atolHostname,
            port = legacy.atolPort,
            grpcEnabled = legacy.atolGrpcEnabled == true,
            grpcPort = legacy.atolGrpcPort,
        )
    }.getOrNull()

    @Serializable
    private data class LegacyDesktopSettings(
        val atolConnectionType: String? = null,
        val atolHostname: String? = null,
        val atolPort: Int? = null,
        val atolGrpcEnabled: Boolean? = null,
        val atolGrpcPort: Int? = null,
    ) {
        // True only when all five fields are absent or explicitly null in the JSON.
        val isEmpty: Boolean
            get() = atolConnectionType == null && atolHostname == null && atolPort == null &&
                atolGrpcEnabled == null && atolGrpcPort == null
    }
}
