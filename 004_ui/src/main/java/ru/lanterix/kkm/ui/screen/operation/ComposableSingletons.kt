package ru.lanterix.kkm.ui.screen.operation

import androidx.compose.runtime.Composable

public object ComposableSingletons
{

  // Holds one shared composable lambda so each use reuses the same instance instead of allocating
  // a new one per composition.
  public object OperationCompositionKt {
      // Shared composable content showing the operation screen for a cash deposit
      internal val `lambda$-853772878`: @Composable() () -> Unit = @Composable {
          OperationComposition(
                      "внесение",
          )
      }
  }
}
