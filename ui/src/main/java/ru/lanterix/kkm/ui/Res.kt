/*
 * Groups resource accessors under Res.drawable, Res.font and the other nested objects, and reads
 * raw files by a path relative to the module's resource root.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package ru.lanterix.kkm.ui

public object Res {
  public object drawable

  public object string

  public object array

  public object plurals

  public object font

  public suspend fun readBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/ru.lanterix.kkm.ui/" + path)

  public fun getUri(path: String): String = org.jetbrains.compose.resources.getResourceUri("composeResources/ru.lanterix.kkm.ui/" + path)
}
