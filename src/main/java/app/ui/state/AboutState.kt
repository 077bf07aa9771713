package app.ui.state

import androidx.compose.ui.text.AnnotatedString

/**
 * Every field has a default, so AboutState() is a valid empty state; gallery items are untyped.
 */
data class AboutState(
    val description: AnnotatedString? = null,
    val gallery: List<Any?> = emptyList(),
    val duration: String? = null,
    val category: String = ""
)
