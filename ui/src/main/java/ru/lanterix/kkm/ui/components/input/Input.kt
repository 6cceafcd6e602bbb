/*
 * Renders a labelled text input: an optional title slot above a BasicTextField, whose decoration
 * box wraps the editable text and an optional hint. The caller owns the TextFieldValue and
 * receives every edit through onValueChange, so Input keeps no text state of its own. The title,
 * input and hint styles are all derived from the ambient LocalTextStyle, and slot content that
 * reads that local receives the matching style. Focus is observed through a shared interaction
 * source and passed, along with the error flag, to InputDecorationBox.
 */
package ru.lanterix.kkm.ui.components.input

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.lanterix.kkm.ui.local.LocalTextStyle
import ru.lanterix.kkm.ui.theme.QrKkmColor
import ru.lanterix.kkm.ui.theme.QrKkmTheme

@Composable
fun Input(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    error: Boolean = false,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Unspecified,
    title: @Composable () -> Unit = {},
    hint: @Composable () -> Unit = {},
) {
    // Each style below starts from the ambient LocalTextStyle and overrides only colour and font
    // size, so any other attributes set higher in the tree carry through unchanged.
    val defaultTextStyle = LocalTextStyle.current
    val inputTextStyle = defaultTextStyle.merge(
        color = QrKkmColor.shark,
        fontSize = 32.sp,
    )

    val titleTextStyle = defaultTextStyle.merge(
        color = QrKkmColor.shuttleGray,
        fontSize = 28.sp,
    )

    // The hint uses the same 32sp size as typed text and differs only in colour: shuttleGray at
    // half alpha.
    val hintTextStyle = defaultTextStyle.merge(
        color = QrKkmColor.shuttleGray.copy(alpha = 0.5f),
        fontSize = 32.sp,
    )

    // Remembered so the same source survives recomposition. BasicTextField emits focus
    // interactions into it, and collectIsFocusedAsState turns them into the isFocused flag the
    // decoration box reads.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // A disabled input dims the whole Column, title included, to 50% opacity. BasicTextField also
    // receives enabled = false, so it stops accepting edits as well as looking faded.
    val disabledModifier = if (!enabled) {
        Modifier.alpha(0.5f)
    } else {
        Modifier
    }

    // Here the error flag only attaches an accessibility error description. Any visual error
    // treatment depends on InputDecorationBox, which receives the same flag.
    val errorModifier = if (error) {
        Modifier.semantics { this.error("invalid format") }
    } else {
        Modifier
    }

    // The caller's modifier comes first, then the dimming and semantics modifiers. The 16dp
    // spacing separates the title slot from the field.
    Column(
        modifier = modifier
            .then(disabledModifier)
            .then(errorModifier),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The title slot runs with LocalTextStyle set to the title style. With the default empty
        // lambda, nothing is drawn here.
        CompositionLocalProvider(
            LocalTextStyle provides titleTextStyle,
            content = title,
        )
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            textStyle = inputTextStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            singleLine = singleLine,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                InputDecorationBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 86.dp)
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    focused = isFocused,
                    error = error,
                ) {
                    innerTextField()
                    // The hint is composed only while the text is empty. For value "0123" it is
                    // skipped, and for "" it appears. The selection and composition held in
                    // TextFieldValue play no part in this check.
                    if (value.text.isEmpty()) {
                        CompositionLocalProvider(
                            LocalTextStyle provides hintTextStyle,
                            content = hint
                        )
                    }
                }
            }
        )
    }
}

/**
 * These previews show the variants in one list: a hint with non-empty text (so the hint stays
 * hidden), disabled, error with text, error with empty text and a hint, a titled error, and a
 * titled field with text.
 */
@Preview
@Composable
fun InputPreview() {
    QrKkmTheme {
        LazyColumn {
            item {
                Input(
                    value = TextFieldValue("0123"),
                    onValueChange = {},
                    modifier = Modifier.padding(16.dp),
                    hint = {
                        Text(text = "0000")
                    },
                )
            }
            item {
                Input(
                    value = TextFieldValue("0123"),
                    onValueChange = {},
                    modifier = Modifier.padding(16.dp),
                    enabled = false,
                )
            }
            item {
                Input(
                    value = TextFieldValue("(123) 345"),
                    onValueChange = {},
                    modifier = Modifier.padding(16.dp),
                    error = true,
                )
            }
            item {
                Input(
                    value = TextFieldValue(""),
                    onValueChange = {},
                    modifier = Modifier.padding(16.dp),
                    error = true,
                    hint = {
                        Text(text = "(123) 345")
                    },
                )
            }
            item {
                Input(
                    value = TextFieldValue(""),
                    onValueChange = {},
                    modifier = Modifier.padding(16.dp),
                    title = {
                        Text(text = "Card number")
                    },
                    error = true,
                    hint = {
                        Text(text = "(123) 345")
                    },
                )
            }
            item {
                Input(
                    value = TextFieldValue("(123) 345"),
                    onValueChange = {},
                    modifier = Modifier.padding(16.dp),
                    title = {
                        Text(text = "Card number")
                    },
                )
            }
        }
    }
}

/**
 * A single titled field outside any list, using the default enabled, error and singleLine values.
 */
@Preview
@Composable
fun TitledInputPreview() {
    QrKkmTheme {
        Input(
            value = TextFieldValue("Hello world!"),
            onValueChange = {},
            title = { Text(text = "Hello world!") },
        )
    }
}
