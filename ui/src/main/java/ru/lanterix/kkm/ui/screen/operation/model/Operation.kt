/*
 * Names the four operations the operation screen model can refer to.
 */
package ru.lanterix.kkm.ui.screen.operation.model

enum class Operation {
    OPEN_SHIFT,
    Z_REPORT,
    CASH_IN,
    CASH_OUT
}
