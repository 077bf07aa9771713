package app.feed.items

import android.net.Uri
import java.util.regex.Pattern
import ru.ralvara.core.domain.event.EventGalleryDTO
import ui.base.DiffItem

/**
 * Returns null instead of throwing when parsing fails.
 */
fun parseLastPathSegment(path: String?): String? = runCatching {
    Uri.parse(path).lastPathSegment
}.getOrNull()

/**
 * Извлекает id видео с Youtube из ссылки.
 *
 * @param url Ссылка на видео.
 * @return Id видео с Youtube.
 */
fun getVideoId(url: String): String {
    // Blank input yields "" without running the pattern.
    if (url.isBlank()) return ""
    val pattern =
            "^(?:[a-zA-Z][a-zA-Z0-9+.-]*:)?//.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$"
    val compiledPattern = Pattern.compile(pattern)
    val matcher = compiledPattern.matcher(url)
    // Group 1 is the text after the marker, up to the first #, & or ?. A null group falls back to
    // the last path segment.
    if (matcher.matches()) return matcher.group(1)
        ?: (parseLastPathSegment(url) ?: "")
    // With no match, the last path segment is used, and "" when there is none.
    return parseLastPathSegment(url) ?: ""
}

//<editor-fold desc="Gallery">
fun EventGalleryDTO.toGalleryItem(): DiffItem {
    return when (type) {
        EventGalleryDTO.MediaType.VIDEO -> VideoItem(getVideoId(url))
        else -> PhotoItem(id, name, url)
    }
}
//</editor-fold>
