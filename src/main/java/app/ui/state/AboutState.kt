package app.ui.state

import text.AnnotatedText

/**
 * Every field has a default, so AboutState() is a valid empty state; gallery items are untyped.
 */
data class AboutState(
    val description: AnnotatedText? = null,
    val gallery: List<Any?> = emptyList(),
    val duration: String? = null,
    val category: String = ""
)
