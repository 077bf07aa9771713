/*
 * Shows a modal dialog where the user types an exception sector and applies it, with the given
 * items listed above the field. The typed text is kept twice: a saveable string state that the
 * apply button reads, and a TextFieldValue holding the caret and selection, and each edit writes
 * to both. The items list decides whether a loading message, a default-replacements message or the
 * items themselves are shown. While isVisible is true, a spinner the size of the apply button
 * takes that button's place, and the helper functions at the end read and write the string state.
 */
package app.ticket.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.rating.DialogButton
import ui.compose.base.AppTextField
import scheme.R
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectorProtectionDialog(
    isVisible: Boolean,
    items: List<String>?,
    onApply: (String) -> Unit,
    onDismiss: () -> Unit
) {

    // rememberSaveable keeps the typed string through configuration changes, so after recreation
    // the field is rebuilt from it.
    var textState = rememberSaveable { createTextState() }

    // Holds caret, selection and composition for the field; the text itself lives in textState.
    val fieldState = remember {
        // This runs only on first composition, and again after recreation, when it puts the caret
        // at the end of the restored text; for "B12" that is TextRange(3).
        mutableStateOf(TextFieldValue(readInput(textState), TextRange(readInput(textState).length)))
    }

    var density = LocalDensity.current

    var focusRequester = remember { FocusRequester() }

    // This measures the apply label in bold bodyLarge so the spinner can take the apply button's
    // width and height.
    val textSize = rememberTextMeasurer().measure(
        text = stringResource(R.string.apply_text),
        style = AppTextStyles.bodyLarge.copy(fontWeight = FontWeight.Bold)
    ).size

    // The loader takes the apply button's size so the row keeps its layout while loading
    val buttonSize = with(density) {
        // For example, a label measuring 60 by 20 px at density 2 gives 30 + 24 = 54 dp by 10 + 8
        // = 18 dp.
        DpSize(
            width = textSize.width.toDp() + 24.dp,
            height = textSize.height.toDp() + 8.dp
        )
    }

    // Both a tap outside the dialog and the cancel button call onDismiss, so the caller decides
    // whether the dialog closes.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
    ) {
        val colors = AppColors.current

        Column(
            modifier = Modifier
                .background(
                    colors.dialogBackground,
                    shape = RoundedCornerShape(16.dp)
                )
        ) {

            Column(
                modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                Text(
                    text = stringResource(R.string.do_not_touch_the_sector),
                    color = colors.textPrimary,
                    style = AppTextStyles.titleLarge
                )

                // null is treated as still loading and an empty list as nothing to show, so both
                // cases show a message instead of a list.
                val (text, color) = when {
                    items == null -> stringResource(R.string.loading_data) to colors.textPrimary
                    items.isEmpty() -> stringResource(R.string.use_default_replacements) to colors.textSecondary
                    else -> {
                        val joined = items.joinToString(separator = "\n")
                        // If the items join to whitespace only, such as [" ", ""] giving " \n",
                        // the default-replacements message is shown instead.
                        val finalText = joined.ifBlank {
                            stringResource(R.string.use_default_replacements)
                        }
                        finalText to colors.textSecondary
                    }
                }

                Text(
                    text = text,
                    color = color,
                    style = AppTextStyles.bodySmall
                )

                // Each edit updates fieldState for rendering and writes the plain text to
                // textState, which the apply action reads.
                AppTextField(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = fieldState.value,
                    onValueChange = { textFieldValue ->
                        fieldState.value = textFieldValue
                        writeInput(textState, textFieldValue.text)
                    },
                    labelText = stringResource(R.string.enter_exception_sector)
                )

                // With the Unit key this runs once when the dialog enters composition, after the
                // focusRequester modifier is attached, so the keyboard opens on the field.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }

            Row(
                modifier = Modifier
                    .height(64.dp)
                    .align(Alignment.End)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                DialogButton(
                    text = stringResource(R.string.cancel_action),
                    onClick = onDismiss
                )

                // While this is true the user can't apply again, because the apply button isn't
                // composed.
                if (isVisible == true) {

                    Box(
                        modifier = Modifier.size(buttonSize)
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(buttonSize.height),
                            color = colors.accent
                        )
                    }

                } else {
                    DialogButton(
                        text = stringResource(R.string.apply_text),
                        onClick = { onApply(readInput(textState)) }
                    )
                }
            }

        }

    }
}


/**
 * The result is meant to be held by rememberSaveable, which can save a MutableState<String>.
 */
fun createTextState() : MutableState<String> {
    return mutableStateOf("")
}

fun getText(state: MutableState<String>): String {
    return state.value
}

fun setText(state: MutableState<String>, text: String) {
    state.value = text
}

/**
 * This is a named wrapper over getText that the dialog uses for every read of the typed text.
 */
fun readInput(state: MutableState<String>): String = getText(state)

/**
 * This is the write path that pairs with readInput and is used by the field's onValueChange.
 */
fun writeInput(state: MutableState<String>, value: String) {
    setText(state, value)
}
