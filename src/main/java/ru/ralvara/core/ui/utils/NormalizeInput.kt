package ru.ralvara.core.ui.utils

import androidx.compose.ui.text.input.TextFieldValue
import app.format.removeWhitespace

// The typed value without any whitespace; selection and composition are kept.
fun normalizeInput(value: TextFieldValue) = value.copy(text = value.text.removeWhitespace())
