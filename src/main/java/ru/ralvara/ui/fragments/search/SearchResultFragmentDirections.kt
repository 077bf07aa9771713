package ru.ralvara.ui.fragments.search

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory

/**
 * Actions of the search result screen; each writes the keys its destination's Args read.
 */
class SearchResultFragmentDirections private constructor() {
    data class ActionToVenueFilter(val from: String, val selectedVenue: Int) : NavDirections {
        override val actionId: Int = R.id.actionToVenueFilter
        override val arguments: Bundle get() = bundleOf("from" to from, "selectedVenue" to selectedVenue)
    }

    data class ActionToCategoryFilter(val from: String, val selectedCategory: SelectedCategory?) : NavDirections {
        override val actionId: Int = R.id.actionToCategoryFilter
        override val arguments: Bundle get() = bundleOf("from" to from, "selectedCategory" to selectedCategory)
    }

    data class ActionToDateFilter(val from: String, val date: FilterDatesDTO?) : NavDirections {
        override val actionId: Int = R.id.actionToDateFilter
        override val arguments: Bundle get() = bundleOf("from" to from, "date" to date)
    }

    /** One shape for the three filter screens: [actionId] tells which one opens. */
    data class ActionToFilters(
        override val actionId: Int,
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean,
        val selectionId: Int,
    ) : NavDirections {
        override val arguments: Bundle
            get() = bundleOf(
                "resultKey" to resultKey, "fromMainPage" to fromMainPage, "filter" to filter,
                "fromSearchResult" to fromSearchResult, "selectionId" to selectionId,
            )
    }

    data class ActionToEvent(
        override val actionId: Int,
        val slug: String,
        val eventId: Int,
        val type: EventType,
        val source: String,
        val filter: FilterDTO?,
    ) : NavDirections {
        override val arguments: Bundle
            get() = bundleOf("slug" to slug, "eventId" to eventId, "type" to type, "fromCart" to false, "openFrom" to source)
                .apply { if (actionId == R.id.actionToNewEvent) putParcelable("filter", filter) }
    }

    data class ActionToVenue(val venueId: Int) : NavDirections {
        override val actionId: Int = R.id.actionToVenue
        override val arguments: Bundle get() = bundleOf("venueId" to venueId)
    }

    data class ActionToSaveSearch(val query: String?, val searchName: String?, val searchId: String?, val isEditName: Boolean) : NavDirections {
        override val actionId: Int = R.id.actionToSaveSearch
        override val arguments: Bundle
            get() = bundleOf("query" to query, "searchName" to searchName, "searchId" to searchId, "isEditName" to isEditName)
    }

    companion object {
        fun actionToVenueFilter(from: String, selectedVenue: Int = -1): NavDirections = ActionToVenueFilter(from, selectedVenue)

        fun actionToCategoryFilter(from: String, selectedCategory: SelectedCategory?): NavDirections =
            ActionToCategoryFilter(from, selectedCategory)

        fun actionToDateFilter(from: String, date: FilterDatesDTO?): NavDirections = ActionToDateFilter(from, date)

        fun actionToNewFilters(resultKey: String, fromMainPage: Boolean, filter: FilterDTO? = null, fromSearchResult: Boolean = false, selectionId: Int = -1): NavDirections =
            ActionToFilters(R.id.actionToNewFilters, resultKey, fromMainPage, filter, fromSearchResult, selectionId)

        fun actionToNewOrderFilters(resultKey: String, fromMainPage: Boolean, filter: FilterDTO? = null, fromSearchResult: Boolean = false, selectionId: Int = -1): NavDirections =
            ActionToFilters(R.id.actionToNewOrderFilters, resultKey, fromMainPage, filter, fromSearchResult, selectionId)

        fun actionToFilters(resultKey: String, fromMainPage: Boolean, filter: FilterDTO? = null, fromSearchResult: Boolean = false, selectionId: Int = -1): NavDirections =
            ActionToFilters(R.id.actionToFilters, resultKey, fromMainPage, filter, fromSearchResult, selectionId)

        fun actionToNewEvent(slug: String, eventId: Int = -1, type: EventType = EventType.EVENT, source: String = "", filter: FilterDTO? = null): NavDirections =
            ActionToEvent(R.id.actionToNewEvent, slug, eventId, type, source, filter)

        fun actionToEvent(slug: String, eventId: Int = -1, type: EventType = EventType.EVENT, source: String = ""): NavDirections =
            ActionToEvent(R.id.actionToEvent, slug, eventId, type, source, null)

        fun actionToVenue(venueId: Int): NavDirections = ActionToVenue(venueId)

        fun actionToSavedSearches(): NavDirections = ActionOnlyNavDirections(R.id.actionToSavedSearches)

        fun actionToSaveSearch(query: String?, searchName: String? = null, searchId: String? = null, isEditName: Boolean = false): NavDirections =
            ActionToSaveSearch(query, searchName, searchId, isEditName)
    }
}
