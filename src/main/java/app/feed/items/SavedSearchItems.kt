/*
 * Wraps a SavedSearchDTO in a SavedSearchItem for use in a feed list.
 */
package app.feed.items

import ru.ralvara.core.domain.SavedSearchDTO

fun SavedSearchDTO.toSavedSearchItem() = SavedSearchItem(this)
