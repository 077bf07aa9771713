/*
 * Holds reusable composable lambdas as mutable vars. Four plain ones and three with a receiver
 * render nothing, and three build sample controls with no-op handlers.
 */
package ui.compose.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import K.m1_2
import app.compose.utils.withPadding

// Shared default and preview lambdas for the app bar composables.
internal object ComposableSingletons {
    var previewLambda: @Composable () -> Unit = {}
    var emptyLambda: @Composable () -> Unit = {}
    var fallbackLambda: @Composable () -> Unit = {}
    var contentLambda: @Composable () -> Unit = {}
    /**
     * The click does nothing, so this button is for display only.
     */
    var buttonLambda: @Composable () -> Unit = {
        IconButtons.CloseIconButton(
            modifier = Modifier.withPadding(),
            onClick = {}
        )
    }
    /**
     * iconButtonLambda is read only when this lambda is composed, which happens after the object
     * is initialized, so the later declaration still supplies the back button.
     */
    var titleLambda: @Composable () -> Unit = {
        TextInputAppBar(
            placeholderText = "Заголовок",
            textFieldValue = TextFieldValue(""),
            onTextFieldValueChange = {},
            navigationIcon = iconButtonLambda
        )
    }
    /**
     * These can only be invoked with an m1_2 receiver.
     */
    var slotLambda: @Composable m1_2.() -> Unit = {}
    var scopeLambda: @Composable m1_2.() -> Unit = {}
    var scopeLambdaTwo: @Composable m1_2.() -> Unit = {}
    var iconButtonLambda: @Composable () -> Unit = {
        IconButtons.BackIconButton(
            modifier = Modifier.withPadding(),
            onClick = {}
        )
    }
}
