/*
 * Numeric DNS record type and class codes used when building questions and records.
 */
package ru.lanterix.mdns.constants

object DNSConstants {
    const val TYPE_A: Short = 1

    const val TYPE_PTR: Short = 12

    const val TYPE_SRV: Short = 33

    const val TYPE_TXT: Short = 16

    const val CLASS_IN: Short = 1
}
