/*
 * Wraps the receiver DTO in a LinkedEventItem so it can be shown in the feed.
 */
package app.feed.items

import ru.ralvara.core.domain.event.LinkedEventDTO

fun LinkedEventDTO.toLinkedEventItem(): LinkedEventItem {
    return LinkedEventItem(event = this)
}
