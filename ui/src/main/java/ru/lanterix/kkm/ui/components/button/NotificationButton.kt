/*
 * Composes an icon button with a notification overlay. An outer Box stacks both slots at its
 * top-start corner, with the button shifted right and the notification placed over the button's
 * left edge. A preview renders a settings icon button with an attention image as the notification.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.attention
import ru.lanterix.kkm.ui.settings_icon
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun NotificationIconButton(
    button: @Composable () -> Unit,
    notification: @Composable () -> Unit,
) {
    Box {
        // The 21dp start inset moves the button right, so the notification area overlaps only its
        // left edge.
        Box(Modifier.padding(start = 21.dp)) {
            button()
        }

        // Being declared second, this 43dp box draws on top of the button.
        Box(Modifier.size(43.dp)) {
            notification()
        }
    }
}

@Preview
@Composable
fun NotificationIconButtonPreview() {
    QrKkmTheme {
        NotificationIconButton(
            button = {
                LinkWaterIconButton(onClick = {}) {
                    Image(painter = painterResource(Res.drawable.settings_icon), contentDescription = null)
                }
            },
            notification = {
                Image(painter = painterResource(Res.drawable.attention), contentDescription = null)
            }
        )
    }
}
