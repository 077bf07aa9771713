package app.ui.state

import androidx.compose.ui.text.AnnotatedString

/**
 * The bonus dialog's text, shown while the page's state holds it.
 */
data class DorrerixDialogData(
    val message: AnnotatedString
)
