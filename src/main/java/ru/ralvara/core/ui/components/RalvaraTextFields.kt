package ru.ralvara.core.ui.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import ui.compose.base.SimpleTextField

// A SimpleTextField labelled from a string resource; errorText is shown under it while isError.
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
) = SimpleTextField(value, onValueChange, modifier, label = stringResource(labelRes), isError = isError,
    errorText = errorText, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions)

// A SimpleTextField with hidden characters; errorRes is shown under it while isError.
@Composable
fun RalvaraPasswordField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    labelRes: Int,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorRes: Int? = null,
) = SimpleTextField(value, onValueChange, modifier, label = stringResource(labelRes), isError = isError,
    errorText = errorRes?.let { stringResource(it) }, visualTransformation = PasswordVisualTransformation(),
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password))
