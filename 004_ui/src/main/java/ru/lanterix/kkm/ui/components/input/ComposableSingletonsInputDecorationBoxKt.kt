package ru.lanterix.kkm.ui.components.input

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.lanterix.kkm.ui.components.text.Text

/**
 * Holds composable lambdas that capture nothing, so each is built once and shared instead of being
 * recreated on every recomposition.
 */
internal object `ComposableSingletons$InputDecorationBoxKt` {
  internal val `lambda$1971909653`: @Composable () -> Unit = @Composable {  }

  internal val `lambda$2113086148`: @Composable () -> Unit =
      @Composable {
        Text(
          "Hello world!",
          Modifier.padding(8.dp)
        )
      }

  internal val `lambda$991329029`: @Composable () -> Unit =
      @Composable {
        // Leaves isEmpty at its default, unlike the second box below, so the two cases can be
        // compared side by side.
        InputDecorationBox(
          innerContent = `lambda$2113086148`
        )
      }

  internal val `lambda$_389684713`: @Composable () -> Unit =
      @Composable {
        Text(
          "Hello world!",
          Modifier.padding(8.dp)
        )
      }

  internal val `lambda$1977347766`: @Composable () -> Unit =
      @Composable {
        // With isEmpty set to true the box gets the empty state while still being handed inner
        // content.
        InputDecorationBox(
          isEmpty = true,
          innerContent = `lambda$_389684713`
        )
      }
}
