/*
 * The closed set of overlay screens, each wrapping the operation or printing check it shows.
 */
package ru.lanterix.kkm.ui.app.model

import ru.lanterix.kkm.ui.screen.operation.model.Operation
import ru.lanterix.kkm.ui.screen.printing.model.PrintingCheck

/**
 * Because the interface is sealed, a when over it covers both cases without an else.
 */
internal sealed interface OverlayScreen {
    data class OperationScreen(val operation: Operation) : OverlayScreen
    data class PrintingScreen(val printingCheck: PrintingCheck) : OverlayScreen
}
