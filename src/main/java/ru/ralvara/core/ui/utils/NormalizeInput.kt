package ru.ralvara.core.ui.utils

import androidx.compose.ui.text.input.TextFieldValue
import app.compose.utils.stripWhitespace

// The typed value without any whitespace; selection and composition are kept.
fun normalizeInput(value: TextFieldValue) = value.stripWhitespace()
