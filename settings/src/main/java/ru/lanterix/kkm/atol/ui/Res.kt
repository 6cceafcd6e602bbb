@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package ru.lanterix.kkm.atol.ui

/**
 * Resources of the ATOL settings part; the nested object is only a receiver for the typed string
 * properties.
 */
public object Res {
  public object string
}
