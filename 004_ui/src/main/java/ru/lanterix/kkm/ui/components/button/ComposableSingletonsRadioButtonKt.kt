package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import ru.lanterix.kkm.ui.components.text.Text

object ComposableSingletonsRadioButtonKt {
  internal val lambda1943260741: @Composable () -> Unit = @Composable {}

  internal val lambda2066570652: @Composable () -> Unit = @Composable {
    Text(text = "Test")
  }

  /**
   * Selected-state sample: radio content is empty, so only the "Test" label draws inside the
   * button.
   */
  internal val lambda1157944388: @Composable () -> Unit = @Composable {
    RadioButton(
      selected = true,
      icon = lambda1943260741,
      name = lambda2066570652,
      onClick = {}
    )
  }

  internal val lambda1531669356: @Composable () -> Unit = @Composable {}

  internal val lambda669365195: @Composable () -> Unit = @Composable {
    Text(text = "Test")
  }

  /**
   * Same as the selected sample but with selected = false; onSelect ignores taps, so the state
   * never changes.
   */
  internal val lambda1538069077: @Composable () -> Unit = @Composable {
    RadioButton(
      selected = false,
      icon = lambda1531669356,
      name = lambda669365195,
      onClick = {}
    )
  }
}
