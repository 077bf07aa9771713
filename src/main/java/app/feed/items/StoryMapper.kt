/*
 * Builds a StoryItem from a StoryDTO; the featured flag comes from the caller.
 */
package app.feed.items

import ru.ralvara.core.domain.StoryDTO

fun StoryDTO.toStoryItem(featured: Boolean): StoryItem = StoryItem(
        id = id,
        title = title,
        mainPageUrl = mainPageUrl,
        items = stories,
        featured = featured
)
