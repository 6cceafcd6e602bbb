/*
 * Maps an Operation value to its localized title string resource and passes it to
 * OperationComposition.
 */
package ru.lanterix.kkm.ui.screen.operation

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource

import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.cash_in
import ru.lanterix.kkm.ui.cash_out
import ru.lanterix.kkm.ui.shift_close
import ru.lanterix.kkm.ui.shift_open
import ru.lanterix.kkm.ui.screen.operation.model.Operation

@Composable
fun OperationScreen(
    operation: Operation = Operation.OPEN_SHIFT,
) {
    // The when has no else branch, so it must cover every Operation value, and any new value needs
    // its own title branch here.
    val title = when (operation) {
        Operation.OPEN_SHIFT -> stringResource(Res.string.shift_open)
        Operation.Z_REPORT -> stringResource(Res.string.shift_close)
        Operation.CASH_IN -> stringResource(Res.string.cash_in)
        Operation.CASH_OUT -> stringResource(Res.string.cash_out)
    }
    OperationComposition(title)
}
