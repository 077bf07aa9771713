/*
 * Two composables that wrap AppTextField, both stretching it to full width with 8dp top padding
 * and resolving the label from a string resource. DefaultTextField passes its arguments straight
 * through, with its leading and trailing icons supplied as the focused icons. PasswordTextField
 * keeps a saved visibility flag that a trailing icon button toggles. That flag decides whether the
 * entered text is masked, and the Next keyboard action moves focus onward.
 */
package ui.compose.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.compose.utils.TextFieldDefaults
import app.res.R

/**
 * Поле ввода по умолчанию.
 * @param leadingIcon необязательная иконка слева
 */
@Composable
fun DefaultTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    labelRes: Int,
    errorText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.c(),
        keyboardType = KeyboardType.h(),
        imeAction = ImeAction.d()
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = errorText != null,
    textStyle: TextStyle = MaterialTheme.typography.a(),
    textFieldColors: TextFieldColors = TextFieldDefaults.colors()
) {
    // isError is derived from errorText when the caller does not set it. With errorText set to a
    // message, the field shows that message in error state. With null there is no message and no
    // error state, unless the caller passes isError = true.
    AppTextField(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp),
        value = value,
        onValueChange = onValueChange,
        label = stringResource(labelRes),
        enabled = enabled,
        focusedLeadingIcon = leadingIcon,
        focusedTrailingIcon = trailingIcon,
        errorMessage = errorText,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isError = isError,
        textStyle = textStyle,
        textFieldColors = textFieldColors
    )
}

/**
 * Поле ввода пароля с переключателем видимости символов.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    labelRes: Int,
    errorRes: Int? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.a(),
    textFieldColors: TextFieldColors = TextFieldDefaults.colors()
) {
    // rememberSaveable keeps the flag through recomposition and saved-state restoration. It starts
    // as false, so the password is masked on first display.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // The focus manager is read here, during composition, because the onNext lambda below is not
    // composable and cannot read a CompositionLocal itself.
    val focusManager = LocalFocusManager.current
    // errorRes is turned into a string only when it is non-null, and isError does not follow it.
    // Keyboard options and actions are fixed here and cannot be changed by the caller. When
    // passwordVisible is false, PasswordVisualTransformation masks the text; when it is true,
    // VisualTransformation.None shows it.
    AppTextField(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp),
        value = value,
        onValueChange = { onValueChange(it) },
        label = stringResource(labelRes),
        enabled = enabled,
        readOnly = readOnly,
        errorMessage = errorRes?.let { stringResource(it) },
        isError = isError,
        visualTransformation = if (passwordVisible) VisualTransformation.None
        else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.f(), imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.e()) }
        ),
        focusedTrailingIcon = {
            // Иконка зависит от того, показаны ли символы пароля
            val icon = if (passwordVisible) painterResource(R.drawable.ic_password_visible)
            else painterResource(R.drawable.ic_password_hidden)
            IconButton(
                onClick = { passwordVisible = !passwordVisible }
            ) {
                // Clicking flips passwordVisible, which recomposes the field. The painter and the
                // visual transformation then switch together.
                Icon(painter = icon, contentDescription = null)
            }
        },
        textStyle = textStyle,
        textFieldColors = textFieldColors
    )
}
