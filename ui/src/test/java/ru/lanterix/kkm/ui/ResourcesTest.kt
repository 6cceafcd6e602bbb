/*
 * Checks that the generated resource accessors match the packaged files: every string accessor
 * returns the text written in strings.xml, and every drawable and font accessor yields bytes that
 * the standard Java decoders accept.
 */
package ru.lanterix.kkm.ui

import java.awt.Font
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getFontResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.w3c.dom.Element

@OptIn(ExperimentalResourceApi::class)
class ResourcesTest {
    @Test
    fun everyStringAccessorReadsItsTextFromStringsXml() = runBlocking {
        val xml = Res.readBytes("values/strings.xml")
        val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(ByteArrayInputStream(xml)).getElementsByTagName("string")
        val texts = (0 until nodes.length).map { nodes.item(it) as Element }
            .associate { it.getAttribute("name") to it.textContent }

        // Comparing the key sets first catches a string added to the XML without an accessor, or
        // the reverse, before texts are compared one by one; the key is the assertion message, so
        // a failing entry names itself.
        assertEquals(texts.keys, Res.allStringResources.keys)
        Res.allStringResources.forEach { (key, resource) ->
            assertEquals(texts[key], getString(resource), key)
        }
    }

    @Test
    fun everyDrawableAndFontAccessorLoads() = runBlocking {
        val environment = getSystemResourceEnvironment()
        Res.allDrawableResources.forEach { (key, resource) ->
            val bytes = getDrawableResourceBytes(environment, resource)
            // ImageIO.read returns null for bytes it has no reader for, so a non-null image is the
            // pass condition.
            assertNotNull(ImageIO.read(ByteArrayInputStream(bytes)), key)
        }
        assertEquals(13, Res.allFontResources.size)
        // Font.createFont throws on bytes it cannot parse as TrueType, which fails the test; the
        // returned font is not used.
        Res.allFontResources.values.forEach { resource ->
            Font.createFont(Font.TRUETYPE_FONT, ByteArrayInputStream(getFontResourceBytes(environment, resource)))
        }
    }
}
