package ru.lanterix.kkm.ui.components.button

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import org.jetbrains.compose.resources.painterResource
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.attention
import ru.lanterix.kkm.ui.settings_icon

/**
 * Holds composable lambdas as vals so each is created once and the same instance is passed on
 * every recomposition.
 */
object ComposableSingletonsNotificationButtonKt {
  internal val settingsIconLambda : @Composable () -> Unit = {
    val painterResource: Painter = painterResource(Res.drawable.settings_icon)
    Image(
      painter 				=	painterResource,
      contentDescription = null
    )
  }

  /**
   * The onClick is empty, so this button does nothing when pressed.
   */
  internal val linkWaterIconButtonContent : @Composable () -> Unit = {
    LinkWaterIconButton(
      onClick = {

      },
      content = settingsIconLambda
    )
  }

  internal val attentionIconLambda : @Composable () -> Unit = {
    val painterResource: Painter = painterResource(Res.drawable.attention)
    Image(
      painter 				= painterResource,
      contentDescription = null,
    )
  }

  /**
   * Reuses the two lambdas above rather than building new ones, keeping the arguments stable
   * across recompositions.
   */
  internal val notificationIconButtonContent : @Composable () -> Unit = {
    NotificationIconButton(
      iconWaterButtonContent = linkWaterIconButtonContent,
      attentionContent = attentionIconLambda
    )
  }
}
