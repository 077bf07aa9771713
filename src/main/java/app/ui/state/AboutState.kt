package app.ui.state

import androidx.compose.ui.text.AnnotatedString
import ru.ralvara.kmp.domain.media.MediaDTO

/**
 * Every field has a default, so AboutState() is a valid empty state.
 */
data class AboutState(
    val description: AnnotatedString? = null,
    val gallery: List<MediaDTO> = emptyList(),
    val duration: String? = null,
    val category: String = ""
)
