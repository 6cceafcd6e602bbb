/*
 * Declares one lazily built StringResource for each key of the common string table, plus a
 * collector that registers all of them in a map by key. Every resource names the same converted
 * values file under the MD prefix through a single unqualified item that gives the byte offset and
 * size of its record. Records lie end to end: each offset equals the previous offset plus the
 * previous size plus one, and offsets rise in the same order as the keys, which are sorted. The
 * file-level opt-in lets these declarations use the internal resource API without marking each
 * one.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package ru.lanterix.kkm.ui

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Same prefix as in the drawable and font files. Each string is one line of the converted values
 * file (values/strings.xml turned into "string|key|base64" records), read by offset and size.
 */
private const val MD: String = "composeResources/ru.lanterix.kkm.ui/"

@delegate:ResourceContentHash(-165577136)
public val Res.string.accepted: StringResource by lazy {
      // The id carries the "string:" prefix, while the second argument is the bare key that the
      // collector below uses as its map key. The item's qualifier set is empty, so it is the one
      // variant, chosen whatever the locale. This first record starts at byte 0, and its 36 bytes
      // end at byte 35.
      StringResource("string:accepted", "accepted", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 0, 36),
      ))
    }

@delegate:ResourceContentHash(-751832374)
public val Res.string.add_device_to_terminal: StringResource by lazy {
      // This record covers bytes 37 to 182, since 37 + 146 - 1 = 182. One byte at 36 lies between
      // it and the record above, and the same one-byte gap recurs before every later record.
      StringResource("string:add_device_to_terminal", "add_device_to_terminal", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 37, 146),
      ))
    }

@delegate:ResourceContentHash(782324216)
public val Res.string.advance_credit: StringResource by lazy {
      // Each offset is derived from the entry above it: 37 + 146 + 1 = 184. An offset or size that
      // misses its record makes the read take bytes of a neighbouring record.
      StringResource("string:advance_credit", "advance_credit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 184, 54),
      ))
    }

@delegate:ResourceContentHash(1475676545)
public val Res.string.allow_notifications: StringResource by lazy {
      // Starts at 239, which is 184 + 54 + 1, and covers 83 bytes.
      StringResource("string:allow_notifications", "allow_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 239, 83),
      ))
    }

@delegate:ResourceContentHash(527834510)
public val Res.string.amount_without_vat: StringResource by lazy {
      // 323 = 239 + 83 + 1, and this record ends at byte 380.
      StringResource("string:amount_without_vat", "amount_without_vat", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 323, 58),
      ))
    }

@delegate:ResourceContentHash(-180101127)
public val Res.string.app_already_running: StringResource by lazy {
      StringResource("string:app_already_running", "app_already_running", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 382, 87),
      ))
    }

@delegate:ResourceContentHash(1476433871)
public val Res.string.app_running: StringResource by lazy {
      // The three app_ keys sort as already, running, starting, and their offsets 382, 470 and 530
      // rise in that order.
      StringResource("string:app_running", "app_running", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 470, 59),
      ))
    }

@delegate:ResourceContentHash(-188406958)
public val Res.string.app_starting: StringResource by lazy {
      // 530 = 470 + 59 + 1, and this 72-byte record ends at byte 601.
      StringResource("string:app_starting", "app_starting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 530, 72),
      ))
    }

@delegate:ResourceContentHash(-2014098357)
public val Res.string.bso: StringResource by lazy {
      // The file still reads in key order here: 603 = 530 + 72 + 1.
      StringResource("string:bso", "bso", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 603, 43),
      ))
    }

@delegate:ResourceContentHash(1551772848)
public val Res.string.cash: StringResource by lazy {
      StringResource("string:cash", "cash", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 647, 36),
      ))
    }

@delegate:ResourceContentHash(1299605991)
public val Res.string.cash_in: StringResource by lazy {
      // cash_in and cash_out come before cashier because an underscore sorts before a letter, so
      // their records at 684 and 724 precede the one at 761.
      StringResource("string:cash_in", "cash_in", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 684, 39),
      ))
    }

@delegate:ResourceContentHash(-559304345)
public val Res.string.cash_out: StringResource by lazy {
      StringResource("string:cash_out", "cash_out", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 724, 36),
      ))
    }

@delegate:ResourceContentHash(-2037748673)
public val Res.string.cashier: StringResource by lazy {
      StringResource("string:cashier", "cashier", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 761, 31),
      ))
    }

@delegate:ResourceContentHash(1347441282)
public val Res.string.cashless: StringResource by lazy {
      // 793 = 761 + 31 + 1, and the 48-byte record ends at byte 840.
      StringResource("string:cashless", "cashless", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 793, 48),
      ))
    }

@delegate:ResourceContentHash(-1783355593)
public val Res.string.check_generation: StringResource by lazy {
      // 842 = 793 + 48 + 1; check_generation precedes check_printing because g sorts before p.
      StringResource("string:check_generation", "check_generation", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 842, 68),
      ))
    }

@delegate:ResourceContentHash(-28897111)
public val Res.string.check_printing: StringResource by lazy {
      // Starts at 911, that is 842 + 68 + 1.
      StringResource("string:check_printing", "check_printing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 911, 50),
      ))
    }

@delegate:ResourceContentHash(-1725541007)
public val Res.string.contact_our: StringResource by lazy {
      StringResource("string:contact_our", "contact_our", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 962, 63),
      ))
    }

@delegate:ResourceContentHash(-213611655)
public val Res.string.customer_contact: StringResource by lazy {
      // 1026 = 962 + 63 + 1, and the record's last byte is 1101.
      StringResource("string:customer_contact", "customer_contact", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1026, 76),
      ))
    }

@delegate:ResourceContentHash(-1998887974)
public val Res.string.date_time: StringResource by lazy {
      // Starts at 1103 = 1026 + 76 + 1.
      StringResource("string:date_time", "date_time", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1103, 49),
      ))
    }

@delegate:ResourceContentHash(-1370149854)
public val Res.string.discount_on_position: StringResource by lazy {
      // Starts at 1153 = 1103 + 49 + 1 and holds 44 bytes.
      StringResource("string:discount_on_position", "discount_on_position", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1153, 44),
      ))
    }

@delegate:ResourceContentHash(1351253334)
public val Res.string.employees_ready_answer: StringResource by lazy {
      // At 242 bytes this is the largest record in the file, so the next one starts at 1198 + 242
      // + 1 = 1441.
      StringResource("string:employees_ready_answer", "employees_ready_answer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1198, 242),
      ))
    }

@delegate:ResourceContentHash(-365822478)
public val Res.string.error: StringResource by lazy {
      StringResource("string:error", "error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1441, 29),
      ))
    }

@delegate:ResourceContentHash(-1347671222)
public val Res.string.fts_site: StringResource by lazy {
      // fts_site precedes fts_site_link because a key that is a prefix of another sorts first, and
      // the offsets 1471 and 1508 follow that order.
      StringResource("string:fts_site", "fts_site", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1471, 36),
      ))
    }

@delegate:ResourceContentHash(-937216044)
public val Res.string.fts_site_link: StringResource by lazy {
      StringResource("string:fts_site_link", "fts_site_link", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1508, 45),
      ))
    }

@delegate:ResourceContentHash(422494954)
public val Res.string.full_payment: StringResource by lazy {
      // 1554 = 1508 + 45 + 1, and the record ends at byte 1609.
      StringResource("string:full_payment", "full_payment", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1554, 56),
      ))
    }

@delegate:ResourceContentHash(2025316034)
public val Res.string.g: StringResource by lazy {
      // At 13 bytes this is the smallest record, spanning bytes 1611 to 1623.
      StringResource("string:g", "g", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1611, 13),
      ))
    }

@delegate:ResourceContentHash(792995661)
public val Res.string.in_app_settings: StringResource by lazy {
      // in_app_settings sorts before income because the underscore comes before the letter c, so
      // its record at 1625 precedes the one at 1709.
      StringResource("string:in_app_settings", "in_app_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1625, 83),
      ))
    }

@delegate:ResourceContentHash(1299799609)
public val Res.string.income: StringResource by lazy {
      StringResource("string:income", "income", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1709, 30),
      ))
    }

@delegate:ResourceContentHash(240744004)
public val Res.string.income_refund: StringResource by lazy {
      // income_refund follows income because the shorter prefix sorts first: 1740 = 1709 + 30 + 1.
      StringResource("string:income_refund", "income_refund", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1740, 61),
      ))
    }

@delegate:ResourceContentHash(-4843157)
public val Res.string.incorrect_service_work_possible: StringResource by lazy {
      // 1802 = 1740 + 61 + 1, and this 143-byte record ends at byte 1944.
      StringResource("string:incorrect_service_work_possible", "incorrect_service_work_possible", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1802, 143),
      ))
    }

@delegate:ResourceContentHash(-590382844)
public val Res.string.ip: StringResource by lazy {
      // Starts at 1946, because the record above ends at 1944 and byte 1945 separates the two.
      StringResource("string:ip", "ip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1946, 38),
      ))
    }

@delegate:ResourceContentHash(1874216324)
public val Res.string.kilograms: StringResource by lazy {
      // 1985 = 1946 + 38 + 1, and this record is only 25 bytes long.
      StringResource("string:kilograms", "kilograms", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1985, 25),
      ))
    }

@delegate:ResourceContentHash(-1061983834)
public val Res.string.leave_request: StringResource by lazy {
      StringResource("string:leave_request", "leave_request", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2011, 61),
      ))
    }

@delegate:ResourceContentHash(2005872438)
public val Res.string.liters: StringResource by lazy {
      // 2073 = 2011 + 61 + 1, and the record runs 18 bytes, to byte 2090.
      StringResource("string:liters", "liters", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2073, 18),
      ))
    }

@delegate:ResourceContentHash(26578871)
public val Res.string.on_credit: StringResource by lazy {
      StringResource("string:on_credit", "on_credit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2092, 37),
      ))
    }

@delegate:ResourceContentHash(1714238189)
public val Res.string.pieces: StringResource by lazy {
      // Starts at 2130 = 2092 + 37 + 1 and holds 22 bytes.
      StringResource("string:pieces", "pieces", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2130, 22),
      ))
    }

@delegate:ResourceContentHash(-81765965)
public val Res.string.postpay: StringResource by lazy {
      // Starts at 2153, which is 2130 + 22 + 1.
      StringResource("string:postpay", "postpay", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2153, 43),
      ))
    }

@delegate:ResourceContentHash(-2036419223)
public val Res.string.prepayment: StringResource by lazy {
      StringResource("string:prepayment", "prepayment", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2197, 46),
      ))
    }

@delegate:ResourceContentHash(-2134222587)
public val Res.string.price_without_discount: StringResource by lazy {
      // 2244 = 2197 + 46 + 1; price_ sorts after prepayment because i comes after e.
      StringResource("string:price_without_discount", "price_without_discount", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2244, 70),
      ))
    }

@delegate:ResourceContentHash(-530648689)
public val Res.string.quick_resto_subscription: StringResource by lazy {
      // Starts at 2315 = 2244 + 70 + 1 and takes 180 bytes, ending at byte 2494.
      StringResource("string:quick_resto_subscription", "quick_resto_subscription", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2315, 180),
      ))
    }

@delegate:ResourceContentHash(-1275565709)
public val Res.string.restart: StringResource by lazy {
      StringResource("string:restart", "restart", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2496, 51),
      ))
    }

@delegate:ResourceContentHash(1396222844)
public val Res.string.rub: StringResource by lazy {
      // 2548 = 2496 + 51 + 1.
      StringResource("string:rub", "rub", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2548, 23),
      ))
    }

@delegate:ResourceContentHash(866122187)
public val Res.string.serial_number: StringResource by lazy {
      // 2572 = 2548 + 23 + 1.
      StringResource("string:serial_number", "serial_number", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2572, 65),
      ))
    }

@delegate:ResourceContentHash(-1128085189)
public val Res.string.settings: StringResource by lazy {
      // Starts at 2638 = 2572 + 65 + 1; serial_number sorts before settings because r comes before
      // t.
      StringResource("string:settings", "settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2638, 40),
      ))
    }

@delegate:ResourceContentHash(-1536667949)
public val Res.string.shift_close: StringResource by lazy {
      // shift_close precedes shift_open because c sorts before o, and the offsets 2679 and 2735
      // follow that order.
      StringResource("string:shift_close", "shift_close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2679, 55),
      ))
    }

@delegate:ResourceContentHash(2024140173)
public val Res.string.shift_open: StringResource by lazy {
      StringResource("string:shift_open", "shift_open", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2735, 54),
      ))
    }

@delegate:ResourceContentHash(-2009750850)
public val Res.string.support_chat: StringResource by lazy {
      // support_chat precedes support_email because c comes before e: 2790 = 2735 + 54 + 1.
      StringResource("string:support_chat", "support_chat", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2790, 56),
      ))
    }

@delegate:ResourceContentHash(-293520106)
public val Res.string.support_email: StringResource by lazy {
      // Starts at 2847 = 2790 + 56 + 1.
      StringResource("string:support_email", "support_email", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2847, 49),
      ))
    }

@delegate:ResourceContentHash(2025272169)
public val Res.string.tester_mode_off: StringResource by lazy {
      // tester_mode_off comes before tester_mode_on because f sorts before n, so their records sit
      // at 2897 and 2993.
      StringResource("string:tester_mode_off", "tester_mode_off", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2897, 95),
      ))
    }

@delegate:ResourceContentHash(2079843051)
public val Res.string.tester_mode_on: StringResource by lazy {
      StringResource("string:tester_mode_on", "tester_mode_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2993, 90),
      ))
    }

@delegate:ResourceContentHash(764336130)
public val Res.string.to_technical_support: StringResource by lazy {
      // 3084 = 2993 + 90 + 1.
      StringResource("string:to_technical_support", "to_technical_support", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3084, 84),
      ))
    }

@delegate:ResourceContentHash(-2133539536)
public val Res.string.total_check: StringResource by lazy {
      // Starts at 3169 = 3084 + 84 + 1; to_ sorts before tot because the underscore precedes t.
      StringResource("string:total_check", "total_check", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3169, 31),
      ))
    }

@delegate:ResourceContentHash(2028150780)
public val Res.string.trying_from: StringResource by lazy {
      StringResource("string:trying_from", "trying_from", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3201, 59),
      ))
    }

@delegate:ResourceContentHash(-381455569)
public val Res.string.unable_fix_problem: StringResource by lazy {
      // 3261 = 3201 + 59 + 1, and this record ends at byte 3398.
      StringResource("string:unable_fix_problem", "unable_fix_problem", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3261, 138),
      ))
    }

@delegate:ResourceContentHash(1268665968)
public val Res.string.warning: StringResource by lazy {
      // 3400 = 3261 + 138 + 1.
      StringResource("string:warning", "warning", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3400, 55),
      ))
    }

@delegate:ResourceContentHash(-1172767750)
public val Res.string.we_solving_problem: StringResource by lazy {
      // Starts at 3456 = 3400 + 55 + 1.
      StringResource("string:we_solving_problem", "we_solving_problem", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3456, 82),
      ))
    }

@delegate:ResourceContentHash(-1299059808)
public val Res.string.write_to_us: StringResource by lazy {
      // The last record starts at 3539 and ends at byte 3613, so the values file must hold at
      // least 3614 bytes for every read here to find its record.
      StringResource("string:write_to_us", "write_to_us", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3539, 75),
      ))
    }

/**
 * Puts every resource declared above into the given map under its bare key, reading each property
 * and so forcing each lazy delegate to build its resource. put overwrites a key the map already
 * holds, and the keys here are all distinct. A resource declared above but not put here is absent
 * from the map. The annotation makes callers opt in as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each map key repeats the second constructor argument of its resource, so a lookup by key
  // returns the resource whose own key matches.
  map.put("accepted", Res.string.accepted)
  map.put("add_device_to_terminal", Res.string.add_device_to_terminal)
  map.put("advance_credit", Res.string.advance_credit)
  map.put("allow_notifications", Res.string.allow_notifications)
  map.put("amount_without_vat", Res.string.amount_without_vat)
  map.put("app_already_running", Res.string.app_already_running)
  map.put("app_running", Res.string.app_running)
  map.put("app_starting", Res.string.app_starting)
  map.put("bso", Res.string.bso)
  map.put("cash", Res.string.cash)
  map.put("cash_in", Res.string.cash_in)
  map.put("cash_out", Res.string.cash_out)
  map.put("cashier", Res.string.cashier)
  map.put("cashless", Res.string.cashless)
  map.put("check_generation", Res.string.check_generation)
  map.put("check_printing", Res.string.check_printing)
  map.put("contact_our", Res.string.contact_our)
  map.put("customer_contact", Res.string.customer_contact)
  map.put("date_time", Res.string.date_time)
  map.put("discount_on_position", Res.string.discount_on_position)
  map.put("employees_ready_answer", Res.string.employees_ready_answer)
  map.put("error", Res.string.error)
  map.put("fts_site", Res.string.fts_site)
  map.put("fts_site_link", Res.string.fts_site_link)
  map.put("full_payment", Res.string.full_payment)
  map.put("g", Res.string.g)
  map.put("in_app_settings", Res.string.in_app_settings)
  map.put("income", Res.string.income)
  map.put("income_refund", Res.string.income_refund)
  map.put("incorrect_service_work_possible", Res.string.incorrect_service_work_possible)
  map.put("ip", Res.string.ip)
  map.put("kilograms", Res.string.kilograms)
  map.put("leave_request", Res.string.leave_request)
  map.put("liters", Res.string.liters)
  map.put("on_credit", Res.string.on_credit)
  map.put("pieces", Res.string.pieces)
  map.put("postpay", Res.string.postpay)
  map.put("prepayment", Res.string.prepayment)
  map.put("price_without_discount", Res.string.price_without_discount)
  map.put("quick_resto_subscription", Res.string.quick_resto_subscription)
  map.put("restart", Res.string.restart)
  map.put("rub", Res.string.rub)
  map.put("serial_number", Res.string.serial_number)
  map.put("settings", Res.string.settings)
  map.put("shift_close", Res.string.shift_close)
  map.put("shift_open", Res.string.shift_open)
  map.put("support_chat", Res.string.support_chat)
  map.put("support_email", Res.string.support_email)
  map.put("tester_mode_off", Res.string.tester_mode_off)
  map.put("tester_mode_on", Res.string.tester_mode_on)
  map.put("to_technical_support", Res.string.to_technical_support)
  map.put("total_check", Res.string.total_check)
  map.put("trying_from", Res.string.trying_from)
  map.put("unable_fix_problem", Res.string.unable_fix_problem)
  map.put("warning", Res.string.warning)
  map.put("we_solving_problem", Res.string.we_solving_problem)
  // This is the last of 57 puts, one per property above, so a caller's empty map ends up with 57
  // entries.
  map.put("write_to_us", Res.string.write_to_us)
}
