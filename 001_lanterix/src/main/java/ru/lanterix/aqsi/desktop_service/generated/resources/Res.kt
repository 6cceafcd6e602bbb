package ru.lanterix.aqsi.desktop_service.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  /**
   * Both methods put the same fixed folder prefix before the given path; keep the two prefixes
   * identical so bytes and URI point to the same file.
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/ru.lanterix.aqsi.desktop_service.generated.resources/" + path)

  /**
   * The path is joined as-is, with no separator added or checked.
   */
  public fun getUri(path: String): String =
      getResourceUri("composeResources/ru.lanterix.aqsi.desktop_service.generated.resources/" + path)

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
