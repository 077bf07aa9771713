package ru.ralvara.ui.fragments.search

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

class SearchFragmentDirections private constructor() {
    data class ActionSearchToResults(val query: String?, val isFromMain: Boolean, val from: String?) : NavDirections {
        override val actionId: Int = R.id.actionSearchToResults
        override val arguments: Bundle get() = bundleOf("query" to query, "isFromMain" to isFromMain, "from" to from)
    }

    /** [actionId] tells the old event page from the new one; both read the same keys. */
    data class ActionSearchToEvent(
        override val actionId: Int,
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val type: EventType,
    ) : NavDirections {
        override val arguments: Bundle
            get() = bundleOf("slug" to slug, "openFrom" to openFrom, "eventId" to eventId, "type" to type)
    }

    companion object {
        fun actionSearchToResults(query: String?, isFromMain: Boolean = false, from: String? = null): NavDirections =
            ActionSearchToResults(query, isFromMain, from)

        fun actionSearchToEvent(slug: String, openFrom: String, eventId: Int = -1, type: EventType = EventType.EVENT): NavDirections =
            ActionSearchToEvent(R.id.actionSearchToEvent, slug, openFrom, eventId, type)

        fun actionSearchToEventV2(slug: String, openFrom: String, eventId: Int = -1, type: EventType = EventType.EVENT): NavDirections =
            ActionSearchToEvent(R.id.actionSearchToEventV2, slug, openFrom, eventId, type)
    }
}
