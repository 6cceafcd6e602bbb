/*
 * Builds one Compose font family from twelve bundled Roboto resources. Each of six weights gets a
 * normal and an italic face, so text can choose a face by weight and style.
 */
package ru.lanterix.kkm.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.Font
import ru.lanterix.kkm.ui.Res
import ru.lanterix.kkm.ui.roboto_bold
import ru.lanterix.kkm.ui.roboto_bold_italic
import ru.lanterix.kkm.ui.roboto_black
import ru.lanterix.kkm.ui.roboto_black_italic
import ru.lanterix.kkm.ui.roboto_light
import ru.lanterix.kkm.ui.roboto_light_italic
import ru.lanterix.kkm.ui.roboto_medium
import ru.lanterix.kkm.ui.roboto_medium_italic
import ru.lanterix.kkm.ui.roboto_regular
import ru.lanterix.kkm.ui.roboto_italic
import ru.lanterix.kkm.ui.roboto_thin
import ru.lanterix.kkm.ui.roboto_thin_italic

/**
 * Must be called during composition because the resource-based Font overload is composable. Each
 * call builds a new FontFamily, so a caller that needs a stable instance has to keep it with
 * remember.
 */
@Composable
fun RobotoFamily() = FontFamily(
    Font(Res.font.roboto_bold, FontWeight.Bold, FontStyle.Normal),
    Font(Res.font.roboto_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(Res.font.roboto_black, FontWeight.Black, FontStyle.Normal),
    Font(Res.font.roboto_black_italic, FontWeight.Black, FontStyle.Italic),
    Font(Res.font.roboto_light, FontWeight.Light, FontStyle.Normal),
    Font(Res.font.roboto_light_italic, FontWeight.Light, FontStyle.Italic),
    Font(Res.font.roboto_medium, FontWeight.Medium, FontStyle.Normal),
    Font(Res.font.roboto_medium_italic, FontWeight.Medium, FontStyle.Italic),
    Font(Res.font.roboto_regular, FontWeight.Normal, FontStyle.Normal),
    Font(Res.font.roboto_italic, FontWeight.Normal, FontStyle.Italic),
    Font(Res.font.roboto_thin, FontWeight.Thin, FontStyle.Normal),
    Font(Res.font.roboto_thin_italic, FontWeight.Thin, FontStyle.Italic),
)
