package ru.ralvara.core.ui.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue

// One-line field with a label; errorText is shown under it while isError.
@Composable
fun RalvaraTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    labelRes: Int,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) = OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    label = { Text(stringResource(labelRes)) },
    supportingText = errorText?.takeIf { isError }?.let { { Text(it) } },
    isError = isError,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = true,
)

// One-line password field with hidden characters; errorRes is shown under it while isError.
@Composable
fun RalvaraPasswordField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    labelRes: Int,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorRes: Int? = null,
) = OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    label = { Text(stringResource(labelRes)) },
    supportingText = errorRes?.takeIf { isError }?.let { { Text(stringResource(it)) } },
    isError = isError,
    visualTransformation = PasswordVisualTransformation(),
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    singleLine = true,
)
