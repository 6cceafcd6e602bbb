/*
 * Declares the bundled TrueType fonts, one IBM Plex Mono face and twelve Roboto weights and
 * styles, as lazily created FontResource values on Res.font. It also registers them for the font
 * table in ActualResourceCollectors. Each property builds one FontResource whose id is "font:"
 * plus its name, and whose single ResourceItem has no qualifiers and points at MD plus
 * font/<name>.ttf. Italic and upright faces are separate resources, so choosing a style means
 * choosing a different property. A new font needs both a property here and a put in
 * _collectCommonMainFont0Resources to appear in Res.allFontResources.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package ru.lanterix.kkm.ui

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Same resource root as in Drawable0_commonMain and Res; keep them equal so fonts and icons
 * resolve from the same folder.
 */
private const val MD: String = "composeResources/ru.lanterix.kkm.ui/"

/**
 * This property resolves to id "font:ibm_plex_mono_regular" and path
 * composeResources/ru.lanterix.kkm.ui/font/ibm_plex_mono_regular.ttf. The lazy block builds the
 * object on first read, and every later read returns that same instance.
 */
@delegate:ResourceContentHash(622395998)
internal val Res.font.ibm_plex_mono_regular: FontResource by lazy {
      FontResource("font:ibm_plex_mono_regular", setOf(
        ResourceItem(setOf(), "${MD}font/ibm_plex_mono_regular.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1762546009)
internal val Res.font.roboto_black: FontResource by lazy {
      FontResource("font:roboto_black", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_black.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-2030611371)
internal val Res.font.roboto_black_italic: FontResource by lazy {
      FontResource("font:roboto_black_italic", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_black_italic.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1518111966)
internal val Res.font.roboto_bold: FontResource by lazy {
      FontResource("font:roboto_bold", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_bold.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1674917280)
internal val Res.font.roboto_bold_italic: FontResource by lazy {
      FontResource("font:roboto_bold_italic", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_bold_italic.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-2095331173)
internal val Res.font.roboto_italic: FontResource by lazy {
      FontResource("font:roboto_italic", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_italic.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(705770765)
internal val Res.font.roboto_light: FontResource by lazy {
      FontResource("font:roboto_light", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_light.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-359750805)
internal val Res.font.roboto_light_italic: FontResource by lazy {
      FontResource("font:roboto_light_italic", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_light_italic.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(1801710410)
internal val Res.font.roboto_medium: FontResource by lazy {
      FontResource("font:roboto_medium", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_medium.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1147984678)
internal val Res.font.roboto_medium_italic: FontResource by lazy {
      FontResource("font:roboto_medium_italic", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_medium_italic.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(1507697304)
internal val Res.font.roboto_regular: FontResource by lazy {
      FontResource("font:roboto_regular", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_regular.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1603057269)
internal val Res.font.roboto_thin: FontResource by lazy {
      FontResource("font:roboto_thin", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_thin.ttf", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-754726820)
internal val Res.font.roboto_thin_italic: FontResource by lazy {
      FontResource("font:roboto_thin_italic", setOf(
        ResourceItem(setOf(), "${MD}font/roboto_thin_italic.ttf", -1, -1),
      ))
    }

/**
 * Fills the given map with all thirteen fonts keyed by bare name, which forces every lazy property
 * above. It adds entries without clearing the map first, so it relies on the fresh map that
 * allFontResourcesMap creates; any key already present would be overwritten.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("ibm_plex_mono_regular", Res.font.ibm_plex_mono_regular)
  map.put("roboto_black", Res.font.roboto_black)
  map.put("roboto_black_italic", Res.font.roboto_black_italic)
  map.put("roboto_bold", Res.font.roboto_bold)
  map.put("roboto_bold_italic", Res.font.roboto_bold_italic)
  map.put("roboto_italic", Res.font.roboto_italic)
  map.put("roboto_light", Res.font.roboto_light)
  map.put("roboto_light_italic", Res.font.roboto_light_italic)
  map.put("roboto_medium", Res.font.roboto_medium)
  map.put("roboto_medium_italic", Res.font.roboto_medium_italic)
  map.put("roboto_regular", Res.font.roboto_regular)
  map.put("roboto_thin", Res.font.roboto_thin)
  map.put("roboto_thin_italic", Res.font.roboto_thin_italic)
}
