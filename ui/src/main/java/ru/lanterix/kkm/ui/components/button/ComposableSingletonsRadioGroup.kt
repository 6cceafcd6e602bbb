/*
 * Holds fixed composable lambdas in a singleton object so that radioGroupDemo can render a
 * RadioGroup titled "Title", with radioButtonsContent as its body, using the same lambda instances
 * each time.
 */
package ru.lanterix.kkm.ui.components.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ru.lanterix.kkm.ui.components.text.Text

internal object ComposableSingletonsRadioGroup {
    val titleContent: @Composable () -> Unit = {
        Text("Title")
    }

    val blankContent1: @Composable () -> Unit = {}

    val test1Content: @Composable () -> Unit = {
        Text("Test 1")
    }

    val blankContent2: @Composable () -> Unit = {}

    val test2Content: @Composable () -> Unit = {
        Text("Test 2")
    }

    /**
     * Passes false for Test 1 and true for Test 2 as the first argument, each with its own empty
     * slot lambda and a no-op click handler.
     */
    val radioButtonsContent: @Composable ColumnScope.() -> Unit = {
        RadioButton(false, blankContent1, test1Content, {})
        RadioButton(true, blankContent2, test2Content, {})
    }

    val radioGroupDemo: @Composable () -> Unit = {
        RadioGroup(titleContent) { radioButtonsContent() }
    }

}
