package ui.compose.base

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

// A SimpleTextField whose label is the field's support text.
@Composable
fun SmartTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    supportText: String? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) = SimpleTextField(value, onValueChange, modifier, label = supportText, isError = isError,
    visualTransformation = visualTransformation, keyboardOptions = keyboardOptions)

// A checkbox with its label beside it.
@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = CheckboxDefaults.colors(),
) = Row(modifier, verticalAlignment = Alignment.CenterVertically) {
    androidx.compose.material3.Checkbox(checked, onCheckedChange, colors = colors)
    Text(label)
}

// A SimpleTextField with a title, showing errorMessage while isMessageVisible.
@Composable
fun RalvaraTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    isMessageVisible: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) = SimpleTextField(value, onValueChange, modifier, label = title, isError = isMessageVisible,
    errorText = errorMessage, keyboardOptions = keyboardOptions)
