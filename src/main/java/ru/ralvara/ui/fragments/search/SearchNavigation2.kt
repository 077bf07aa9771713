/*
 * Builds Navigation-component directions for the screens that search can open. Companion factory
 * functions fill in default values and wrap the caller's arguments in small data classes that
 * implement NavDirections. Each data class pairs an action id from R.id with a Bundle that is
 * rebuilt on every read of arguments. Object-typed arguments go in as Parcelable or Serializable,
 * depending on which interface their declared class implements, checked by reflection at runtime.
 * The class holds no state: callers take directions from the companion and pass them to a navigate
 * call.
 */
package ru.ralvara.ui.fragments.search

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory

/**
 * Abstract and without members of its own, so it is never instantiated directly and is used only
 * through its companion and nested classes.
 */
abstract class SearchNavigation2 {

    companion object {

        /**
         * Uses ActionOnlyNavDirections, which carries an empty argument bundle, with a literal
         * numeric action id rather than an R.id reference.
         */
        fun openMainPage(): NavDirections = ActionOnlyNavDirections(2131363277)

        fun openCalendarFragment(from: String, date: FilterDatesDTO?): NavDirections =
            OpenCalendarFragment(from, date)

        fun openCategoriesSelection(from: String, selectedCategory: SelectedCategory?): NavDirections =
            OpenCategoriesSelection(from, selectedCategory)

        /**
         * A caller passing only a slug gets eventId -1, type EVENT, an empty openFrom and null
         * filter and accessKey, and all of these are written into the bundle as they stand.
         */
        fun openEvent(
            slug: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
            openFrom: String = "",
            filter: FilterDTO? = null,
            accessKey: String? = null,
        ): NavDirections = OpenEvent(slug, eventId, type, fromCart, openFrom, filter, accessKey)

        /**
         * The three filter factories take identical parameters and defaults (selectionId -1,
         * fromSearchResult false) and differ only in the action they target.
         */
        fun openFilters(
            resultKey: String,
            fromMainPage: Boolean,
            filter: FilterDTO? = null,
            fromSearchResult: Boolean = false,
            selectionId: Int = -1,
        ): NavDirections = OpenFilters(resultKey, fromMainPage, filter, fromSearchResult, selectionId)

        fun openFiltersComposeFragment(
            resultKey: String,
            fromMainPage: Boolean,
            filter: FilterDTO? = null,
            fromSearchResult: Boolean = false,
            selectionId: Int = -1,
        ): NavDirections = OpenFiltersComposeFragment(resultKey, fromMainPage, filter, fromSearchResult, selectionId)

        fun openFiltersWithNewOrder(
            resultKey: String,
            fromMainPage: Boolean,
            filter: FilterDTO? = null,
            fromSearchResult: Boolean = false,
            selectionId: Int = -1,
        ): NavDirections = OpenFiltersWithNewOrder(resultKey, fromMainPage, filter, fromSearchResult, selectionId)

        /**
         * Same parameters and defaults as openEvent; only the resulting action id differs.
         */
        fun openNewEvent(
            slug: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
            openFrom: String = "",
            filter: FilterDTO? = null,
            accessKey: String? = null,
        ): NavDirections = OpenNewEvent(slug, eventId, type, fromCart, openFrom, filter, accessKey)

        /**
         * Only query lacks a default, but it may still be null; null strings are stored as null
         * entries under their keys.
         */
        fun openSavingSearchDialog(
            query: String?,
            searchName: String? = null,
            searchId: String? = null,
            isEditName: Boolean = false,
        ): NavDirections = OpenSavingSearchDialog(query, searchName, searchId, isEditName)

        fun openVenue(venueId: Int): NavDirections = OpenVenue(venueId)

        /**
         * Unlike selectionId in the filter factories, selectedVenue has no default and must be
         * supplied by the caller.
         */
        fun openVenuesSelection(from: String, selectedVenue: Int): NavDirections =
            OpenVenuesSelection(from, selectedVenue)
    }

    data class OpenCategoriesSelection(
        val from: String,
        val selectedCategory: SelectedCategory?,
    ) : NavDirections {
        /**
         * Data-class equality covers only constructor properties, so two instances with the same
         * from and selectedCategory compare equal regardless of this field.
         */
        override val actionId: Int = R.id.openCategoriesSelection
        /**
         * A getter, not a stored value: each read builds a new Bundle, so changes made to a
         * returned bundle do not carry over to the next read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("from", from)
                // The test inspects the declared class, not the value, so a null selectedCategory
                // still takes the chosen branch and is stored as a null entry. Parcelable is
                // checked first, so a class implementing both interfaces is stored as Parcelable.
                // A class implementing neither leaves the key out entirely.
                if (Parcelable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    putParcelable("selectedCategory", selectedCategory as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    putSerializable("selectedCategory", selectedCategory as Serializable?)
                }
            }
    }

    data class OpenCalendarFragment(
        val from: String,
        val date: FilterDatesDTO?,
    ) : NavDirections {
        override val actionId: Int = R.id.openCalendarFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("from", from)
                // Same rule as for selectedCategory: a null date is stored as a null entry, and
                // the key is absent only if FilterDatesDTO implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    putParcelable("date", date as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    putSerializable("date", date as Serializable?)
                }
            }
    }

    data class OpenFilters(
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean,
        val selectionId: Int
    ) : NavDirections {
        override val actionId: Int = R.id.openFilters
        override val arguments: Bundle
            get() = Bundle().apply {
                // All keys are distinct, so the order of puts has no effect on the bundle's
                // contents.
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putParcelable("filter", filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putSerializable("filter", filter as Serializable?)
                }
                putString("resultKey", resultKey)
                putBoolean("fromMainPage", fromMainPage)
                putBoolean("fromSearchResult", fromSearchResult)
                // Receives -1 when the factory default is used, so the receiving side gets -1
                // rather than a missing key.
                putInt("selectionId", selectionId)
            }
    }

    data class OpenFiltersWithNewOrder(
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean,
        val selectionId: Int
    ) : NavDirections {
        /**
         * Bundle layout and keys are identical to OpenFilters; only the target action differs.
         */
        override val actionId: Int = R.id.openFiltersWithNewOrder
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putParcelable("filter", filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putSerializable("filter", filter as Serializable?)
                }
                putString("resultKey", resultKey)
                putBoolean("fromMainPage", fromMainPage)
                putBoolean("fromSearchResult", fromSearchResult)
                putInt("selectionId", selectionId)
            }
    }

    data class OpenFiltersComposeFragment(
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean,
        val selectionId: Int
    ) : NavDirections {
        /**
         * Third copy of the filter bundle layout, aimed at a different action id.
         */
        override val actionId: Int = R.id.openFiltersComposeFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putParcelable("filter", filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putSerializable("filter", filter as Serializable?)
                }
                putString("resultKey", resultKey)
                putBoolean("fromMainPage", fromMainPage)
                putBoolean("fromSearchResult", fromSearchResult)
                putInt("selectionId", selectionId)
            }
    }

    data class OpenSavingSearchDialog(
        val query: String?,
        val searchName: String?,
        val searchId: String?,
        val isEditName: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.openSavingSearchDialog
        override val arguments: Bundle
            get() = Bundle().apply {
                // All three strings are written even when null, so the keys are always present in
                // the bundle.
                putString("query", query)
                putString("searchName", searchName)
                putString("searchId", searchId)
                putBoolean("isEditName", isEditName)
            }
    }

    /**
     * Carries a single int; there is no factory default, so every venue id comes from the caller.
     */
    data class OpenVenue(val venueId: Int) : NavDirections {
        override val actionId: Int = R.id.openVenue
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("venueId", venueId)
            }
    }

    data class OpenEvent(
        val slug: String,
        val eventId: Int,
        val type: EventType,
        val fromCart: Boolean,
        val openFrom: String,
        val filter: FilterDTO?,
        val accessKey: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.openEvent
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("eventId", eventId)
                putString("slug", slug)
                // type is non-nullable, so unlike filter this cast has no null case; the branch is
                // again chosen from EventType's declared interfaces.
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    putSerializable("type", type as Serializable)
                }
                putBoolean("fromCart", fromCart)
                putString("openFrom", openFrom)
                // filter follows the nullable pattern used elsewhere, so the default null from
                // openEvent is stored as a null entry.
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putParcelable("filter", filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putSerializable("filter", filter as Serializable?)
                }
                putString("accessKey", accessKey)
            }
    }

    data class OpenNewEvent(
        val slug: String,
        val eventId: Int,
        val type: EventType,
        val fromCart: Boolean,
        val openFrom: String,
        val filter: FilterDTO?,
        val accessKey: String?,
    ) : NavDirections {
        /**
         * Writes exactly the same keys as OpenEvent; the two differ only in the action they
         * target.
         */
        override val actionId: Int = R.id.openNewEvent
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("eventId", eventId)
                putString("slug", slug)
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    putSerializable("type", type as Serializable)
                }
                putBoolean("fromCart", fromCart)
                putString("openFrom", openFrom)
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putParcelable("filter", filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putSerializable("filter", filter as Serializable?)
                }
                putString("accessKey", accessKey)
            }
    }

    /**
     * Holds a plain string and int, so no reflective type check is needed when building its
     * bundle.
     */
    data class OpenVenuesSelection(
        val from: String,
        val selectedVenue: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.openVenuesSelection
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("from", from)
                putInt("selectedVenue", selectedVenue)
            }
    }

}
