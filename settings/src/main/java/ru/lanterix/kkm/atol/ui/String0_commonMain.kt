/*
 * Declares the typed string resources of the settings module as lazy extension properties on
 * Res.string, each built on first access and then reused. Each names its key and points at a byte
 * range of one converted strings file under MD. Every item has an empty qualifier set, so that
 * single item is the one used whatever the locale.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package ru.lanterix.kkm.atol.ui

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Each string is one line of the converted values file (values/strings.xml turned into
 * "string|key|base64" records), read by offset and size.
 */
private const val MD: String = "composeResources/ru.lanterix.kkm.atol.ui/"

@delegate:ResourceContentHash(-1319638272)
public val Res.string.atol_driver_missing: StringResource by lazy {
      // The arguments are the resource id and the lookup key; offset 0 and size 271 select the
      // first record.
      StringResource("string:atol_driver_missing", "atol_driver_missing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 0, 271),
      ))
    }

@delegate:ResourceContentHash(1958639061)
public val Res.string.connection_lan: StringResource by lazy {
      // Records follow each other with one separating byte: 0 + 271 + 1 = 272 here, then 272 + 26
      // + 1 = 299 for connection_usb.
      StringResource("string:connection_lan", "connection_lan", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 272, 26),
      ))
    }

@delegate:ResourceContentHash(369873362)
public val Res.string.connection_usb: StringResource by lazy {
      StringResource("string:connection_usb", "connection_usb", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 299, 26),
      ))
    }

@delegate:ResourceContentHash(1589314396)
public val Res.string.grpc_mode: StringResource by lazy {
      StringResource("string:grpc_mode", "grpc_mode", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 326, 37),
      ))
    }

@delegate:ResourceContentHash(1457007664)
public val Res.string.grpc_off: StringResource by lazy {
      StringResource("string:grpc_off", "grpc_off", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 364, 40),
      ))
    }

@delegate:ResourceContentHash(1784277831)
public val Res.string.grpc_on: StringResource by lazy {
      StringResource("string:grpc_on", "grpc_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 405, 35),
      ))
    }

@delegate:ResourceContentHash(587191692)
public val Res.string.ip_address: StringResource by lazy {
      StringResource("string:ip_address", "ip_address", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 441, 38),
      ))
    }

@delegate:ResourceContentHash(1822619626)
public val Res.string.kkm_connection: StringResource by lazy {
      StringResource("string:kkm_connection", "kkm_connection", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 480, 62),
      ))
    }

@delegate:ResourceContentHash(-1291245074)
public val Res.string.kkt_serial_mismatch: StringResource by lazy {
      // The largest record, 227 bytes starting at 543; the next starts at 543 + 227 + 1 = 771, so
      // a change in one string's length shifts every later offset, and the file and these numbers
      // have to match.
      StringResource("string:kkt_serial_mismatch", "kkt_serial_mismatch", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 543, 227),
      ))
    }

@delegate:ResourceContentHash(1133600204)
public val Res.string.port: StringResource by lazy {
      StringResource("string:port", "port", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 771, 24),
      ))
    }

@delegate:ResourceContentHash(1432763102)
public val Res.string.save: StringResource by lazy {
      // The last record ends at 796 + 36 = 832, so the file must hold at least that many bytes.
      StringResource("string:save", "save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 796, 36),
      ))
    }
