package ru.lanterix.kkm.ui.components.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import ru.lanterix.kkm.ui.components.text.Text

internal object `ComposableSingletons$InputKt` {
  internal val `lambda$558770429`: @Composable () -> Unit = @Composable {  }

  internal val `lambda$602918022`: @Composable () -> Unit = @Composable {  }

  internal val `lambda$1375129243`: @Composable () -> Unit =
      @Composable {
        Input(
          value = TextFieldValue("Hello world!"),
          onValueChange = remember {
            { it: TextFieldValue ->
              
            }
          },
          modifier = Modifier
        )
      }

  internal val `lambda$357636687`: @Composable () -> Unit = @Composable {
    Text(
      "Hello world!"
    )
  }

  internal val `lambda$_1348741497`: @Composable () -> Unit =
      @Composable {
        // Same as the field above but with a placeholder lambda, so the two differ only in the
        // placeholder.
        Input(
          value = TextFieldValue("Hello world!"),
          onValueChange = remember {
            { it: TextFieldValue ->
              
            }
          },
          modifier = Modifier,
          placeholder = `lambda$357636687`
        )
      }
}
