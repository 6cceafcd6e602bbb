/*
 * Tests importing a legacy settings file into a file-backed store in a fresh temporary directory;
 * a new repository for each step stands for a restart over the same files.
 */
package ru.lanterix.kkm.atol

import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import ru.lanterix.kkm.atol.data.repository.KStoreAtolConnectionRepository
import ru.lanterix.kkm.atol.data.store.LegacyAtolConnectionImporter
import ru.lanterix.kkm.atol.data.store.atolConnectionStore
import ru.lanterix.kkm.atol.domain.model.AtolConnection
import ru.lanterix.kkm.atol.domain.model.AtolConnectionType

class AtolConnectionRepositoryTest {
    private val directory = Files.createTempDirectory("atol")
    private val legacyFile = directory.resolve("settings.json")

    private fun repository() =
        KStoreAtolConnectionRepository(atolConnectionStore(directory), LegacyAtolConnectionImporter(legacyFile)::read)

    @Test
    fun `the legacy connection is imported once into an empty store and kept on disk`() = runBlocking {
        // Only connection keys are read and the unrelated theme key is ignored; the two fields
        // absent from the file are expected as false and null.
        Files.writeString(legacyFile, """{"atolConnectionType":"LAN","atolHostname":"10.0.0.5","atolPort":5555,"theme":"dark"}""")
        val legacy = AtolConnection(AtolConnectionType.LAN, "10.0.0.5", 5555, false, null)
        assertEquals(legacy, repository().updates.first())

        val saved = AtolConnection(AtolConnectionType.USB, null, null, true, 4041)
        // Saving writes to the store in the same directory, which the next repository reads back.
        repository().apply { setAtolConnection(saved) }
        // The store is no longer empty, so a new start reads the saved value, not the legacy file.
        assertEquals(saved, repository().updates.first())
    }

    @Test
    fun `a legacy file without ATOL keys or unreadable imports nothing`() = runBlocking {
        Files.writeString(legacyFile, """{"theme":"dark"}""")
        // A file without connection keys yields null, and so does text that is not JSON, rather
        // than an exception.
        assertNull(repository().updates.first())
        Files.writeString(legacyFile, "not json")
        assertNull(repository().updates.first())
    }
}
