/*
 * Declares each bundled PNG icon as a lazily created DrawableResource on Res.drawable, and lists
 * them all for the name-keyed table in ActualResourceCollectors. Every property pairs a
 * "drawable:"-prefixed id with a single ResourceItem that has an empty qualifier set, so the same
 * file serves every configuration. That item's path is MD plus drawable/<name>.png. Adding an icon
 * needs both a new property here and a matching put in _collectCommonMainDrawable0Resources, or
 * Res.allDrawableResources will not list it.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package ru.lanterix.kkm.ui

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root folder of this module's packaged resources. The MD in Font0_commonMain and the literal
 * prefix in Res.readBytes and Res.getUri hold the same text, so all of them must change together
 * if the folder moves.
 */
private const val MD: String = "composeResources/ru.lanterix.kkm.ui/"

/**
 * The hash annotation targets the delegate, not the property. The lazy block runs at most once, so
 * alert resolves to id "drawable:alert" and path
 * composeResources/ru.lanterix.kkm.ui/drawable/alert.png.
 */
@delegate:ResourceContentHash(-913085174)
internal val Res.drawable.alert: DrawableResource by lazy {
      DrawableResource("drawable:alert", setOf(
        ResourceItem(setOf(), "${MD}drawable/alert.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1341975941)
internal val Res.drawable.arrow_back: DrawableResource by lazy {
      DrawableResource("drawable:arrow_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_back.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1184265551)
internal val Res.drawable.attention: DrawableResource by lazy {
      DrawableResource("drawable:attention", setOf(
        ResourceItem(setOf(), "${MD}drawable/attention.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(235017781)
internal val Res.drawable.bank_card: DrawableResource by lazy {
      DrawableResource("drawable:bank_card", setOf(
        ResourceItem(setOf(), "${MD}drawable/bank_card.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-974970720)
internal val Res.drawable.bank_card_qr: DrawableResource by lazy {
      DrawableResource("drawable:bank_card_qr", setOf(
        ResourceItem(setOf(), "${MD}drawable/bank_card_qr.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-1126254718)
internal val Res.drawable.cash: DrawableResource by lazy {
      DrawableResource("drawable:cash", setOf(
        ResourceItem(setOf(), "${MD}drawable/cash.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(924298618)
internal val Res.drawable.disabled: DrawableResource by lazy {
      DrawableResource("drawable:disabled", setOf(
        ResourceItem(setOf(), "${MD}drawable/disabled.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(832115163)
internal val Res.drawable.qr_logo: DrawableResource by lazy {
      DrawableResource("drawable:qr_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/qr_logo.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(205226559)
internal val Res.drawable.qrcode: DrawableResource by lazy {
      DrawableResource("drawable:qrcode", setOf(
        ResourceItem(setOf(), "${MD}drawable/qrcode.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(1524937090)
internal val Res.drawable.selected: DrawableResource by lazy {
      DrawableResource("drawable:selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/selected.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(-319052721)
internal val Res.drawable.settings_icon: DrawableResource by lazy {
      DrawableResource("drawable:settings_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/settings_icon.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(2113708647)
internal val Res.drawable.support_qr_code: DrawableResource by lazy {
      DrawableResource("drawable:support_qr_code", setOf(
        ResourceItem(setOf(), "${MD}drawable/support_qr_code.png", -1, -1),
      ))
    }

/**
 * Puts each icon under its bare name, so "qrcode" maps to Res.drawable.qrcode. Reading each
 * property here forces its lazy initializer, so after one call every drawable object exists. The
 * twelve keys are distinct, so no put overwrites another.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("alert", Res.drawable.alert)
  map.put("arrow_back", Res.drawable.arrow_back)
  map.put("attention", Res.drawable.attention)
  map.put("bank_card", Res.drawable.bank_card)
  map.put("bank_card_qr", Res.drawable.bank_card_qr)
  map.put("cash", Res.drawable.cash)
  map.put("disabled", Res.drawable.disabled)
  map.put("qr_logo", Res.drawable.qr_logo)
  map.put("qrcode", Res.drawable.qrcode)
  map.put("selected", Res.drawable.selected)
  map.put("settings_icon", Res.drawable.settings_icon)
  map.put("support_qr_code", Res.drawable.support_qr_code)
}
