/*
 * Lists the two encashment kinds that a KkmDriverEncashment can carry in its type field.
 */
package ru.lanterix.kkm.domain.model

enum class KkmDriverEncashmentType {
    CASH_IN,
    CASH_OUT,
}
