/*
 * Turns an event gallery entry into a feed media row: videos by extracted id, everything else as
 * an image by URL.
 */
package app.feed.items

import ru.ralvara.core.domain.event.EventGalleryDTO
import ui.base.DiffItem

//<editor-fold desc="Media">
fun EventGalleryDTO.toMediaItem(): DiffItem {
    return when (type) {
        EventGalleryDTO.MediaType.VIDEO -> VideoItem(getVideoId(url))
        else -> ImageItem(url)
    }
}
//</editor-fold>
