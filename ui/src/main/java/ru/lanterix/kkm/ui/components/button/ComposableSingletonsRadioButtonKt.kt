/*
 * Holds composable lambdas that draw a sample RadioButton, one selected and one unselected, each
 * with an empty icon slot and a "Test" label; as object properties they are built once and reused.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.runtime.Composable
import ru.lanterix.kkm.ui.components.text.Text

object ComposableSingletonsRadioButtonKt {
  /**
   * Empty body, so the icon slot draws nothing.
   */
  internal val selectedIcon: @Composable () -> Unit = @Composable {}

  internal val selectedName: @Composable () -> Unit = @Composable {
    Text(text = "Test")
  }

  /**
   * onClick does nothing, so this sample always stays selected.
   */
  internal val selectedRadioButton: @Composable () -> Unit = @Composable {
    RadioButton(
      selected = true,
      icon = selectedIcon,
      name = selectedName,
      onClick = {}
    )
  }

  internal val unselectedIcon: @Composable () -> Unit = @Composable {}

  internal val unselectedName: @Composable () -> Unit = @Composable {
    Text(text = "Test")
  }

  /**
   * Same as the selected sample but with selected = false; onClick ignores taps, so the state
   * never changes.
   */
  internal val unselectedRadioButton: @Composable () -> Unit = @Composable {
    RadioButton(
      selected = false,
      icon = unselectedIcon,
      name = unselectedName,
      onClick = {}
    )
  }
}
