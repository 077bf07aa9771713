/*
 * Builds NavDirections objects for navigation: each nested data class pairs one action id with the
 * values it writes into a Bundle. The companion object's factories construct these classes and
 * return them as plain NavDirections. A caller hands the result to navigation, which reads
 * actionId to choose the action and arguments to get the destination's inputs. The nested classes
 * implement NavDirections directly and do not extend FragmentNavDirections, so the sealed class
 * only groups them. No state is shared, and each read of arguments builds a new Bundle.
 */
package ru.ralvara.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory

sealed class FragmentNavDirections {

    /**
     * Carries a source tag and an optional date filter to the calendar action; as a data class,
     * two instances with equal from and date compare equal.
     */
    data class OpenCalendarFragment(
        val from: String,
        val date: FilterDatesDTO?,
    ) : NavDirections {
        /**
         * Stored per instance but the same constant for every OpenCalendarFragment, so it
         * identifies the action, not the data.
         */
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openCalendar
        /**
         * A getter, so it runs on every read and returns a fresh Bundle each time; changes made to
         * one returned Bundle never reach the next read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                // The check runs on the class, not the value, so it takes the same branch even
                // when date is null, and a null date is still stored under "date" as a null value.
                // If FilterDatesDTO were neither Parcelable nor Serializable, no "date" key would
                // be written at all.
                if (Parcelable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    // The nullable cast lets a null date through instead of throwing.
                    result.putParcelable("date", this.date as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    result.putSerializable("date", this.date as Serializable?)
                }
                return result
            }
    }

    data class OpenCategoriesSelection(
        val from: String,
        val selectedCategory: SelectedCategory?,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openCategoriesSelection
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                // Same class-based choice as for the calendar date: a null selectedCategory is
                // still written under "selectedCategory".
                if (Parcelable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    result.putParcelable("selectedCategory", this.selectedCategory as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    result.putSerializable("selectedCategory", this.selectedCategory as Serializable?)
                }
                return result
            }
    }

    data class OpenEvent(
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val type: EventType,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openEvent
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These key strings are the only link to whatever reads the Bundle; renaming one
                // here alone leaves the reader with a missing key.
                result.putInt("eventId", this.eventId)
                result.putString("slug", this.slug)
                // type is non-null, so the non-nullable cast is used; put order does not matter
                // because Bundle values are looked up by key.
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }

                result.putString("openFrom", this.openFrom)
                return result
            }
    }

    /**
     * Takes the same five inputs and builds the same Bundle layout as OpenFilters and
     * OpenFiltersWithNewOrder; only actionId differs, so the three reach different actions with
     * identical arguments.
     */
    data class OpenFiltersComposeFragment(
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean,
        val selectionId: Int,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openFiltersComposeFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // filter is optional: a null filter is written under "filter" as a null value
                // rather than leaving the key out.
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    result.putParcelable("filter", this.filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    result.putSerializable("filter", this.filter as Serializable?)
                }

                result.putString("resultKey", this.resultKey)
                result.putBoolean("fromMainPage", this.fromMainPage)
                result.putBoolean("fromSearchResult", this.fromSearchResult)
                // Written as given; the companion factories default it to -1 when the caller does
                // not pass one.
                result.putInt("selectionId", this.selectionId)
                return result
            }
    }

    data class OpenFilters(
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean,
        val selectionId: Int,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openFilters
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    result.putParcelable("filter", this.filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    result.putSerializable("filter", this.filter as Serializable?)
                }

                result.putString("resultKey", this.resultKey)
                result.putBoolean("fromMainPage", this.fromMainPage)
                result.putBoolean("fromSearchResult", this.fromSearchResult)
                result.putInt("selectionId", this.selectionId)
                return result
            }
    }

    data class OpenFiltersWithNewOrder(
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean,
        val selectionId: Int,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openFiltersWithNewOrder
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    result.putParcelable("filter", this.filter as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    result.putSerializable("filter", this.filter as Serializable?)
                }

                result.putString("resultKey", this.resultKey)
                result.putBoolean("fromMainPage", this.fromMainPage)
                result.putBoolean("fromSearchResult", this.fromSearchResult)
                result.putInt("selectionId", this.selectionId)
                return result
            }
    }

    /**
     * Identical to OpenEvent in inputs and Bundle keys; only the action id differs.
     */
    data class OpenNewEvent(
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val type: EventType,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openNewEvent
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                result.putString("slug", this.slug)
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }

                result.putString("openFrom", this.openFrom)
                return result
            }
    }

    /**
     * Sends only the venue id, with no check, so zero or negative ids pass through unchanged.
     */
    data class OpenVenue(
        val venueId: Int,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openVenue
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("venueId", venueId)
                return result
            }
    }

    /**
     * selectedVenue is a non-null Int, so unlike the category selection there is no absent case
     * and the caller must always supply a number.
     */
    data class OpenVenuesSelection(
        val from: String,
        val selectedVenue: Int,
    ) : NavDirections {
        override val actionId: Int = ru.ralvara.mobile.ui.R.id.action_openVenuesSelection
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                result.putInt("selectedVenue", this.selectedVenue)
                return result
            }
    }

    /**
     * Each factory returns the NavDirections interface, so callers depend only on actionId and
     * arguments, not on which nested class was built.
     */
    companion object {
        /**
         * ActionOnlyNavDirections carries just an action id with an empty argument Bundle, used
         * where the target takes no inputs.
         */
        fun openAlternateScreen(): NavDirections =
            ActionOnlyNavDirections(ru.ralvara.mobile.ui.R.id.action_openAlternateScreen)

        fun openDefaultScreen(): NavDirections =
            ActionOnlyNavDirections(ru.ralvara.mobile.ui.R.id.action_openDefaultScreen)

        /**
         * Passes both values by position, so the order matches the constructor's from, date.
         */
        fun openCalendar(from: String, date: FilterDatesDTO?): NavDirections = OpenCalendarFragment(from, date)

        fun openCategoriesSelection(from: String, selectedCategory: SelectedCategory?): NavDirections =
            OpenCategoriesSelection(from, selectedCategory)

        fun openEvent(
            slug: String,
            openFrom: String,
            eventId: Int,
            type: EventType,
        ): NavDirections = OpenEvent(slug, openFrom, eventId, type)

        /**
         * Example: openFiltersComposeFragment("key", true) yields resultKey "key", fromMainPage
         * true, filter null, fromSearchResult false and selectionId -1 in the Bundle.
         */
        fun openFiltersComposeFragment(
            resultKey: String,
            fromMainPage: Boolean,
            filter: FilterDTO? = null,
            fromSearchResult: Boolean = false,
            selectionId: Int = -1,
        ): NavDirections = OpenFiltersComposeFragment(
            resultKey = resultKey,
            fromMainPage = fromMainPage,
            filter = filter,
            fromSearchResult = fromSearchResult,
            selectionId = selectionId,
        )

        /**
         * Named arguments keep the five values from being swapped; two of them are Booleans and
         * would still compile if their order were mixed up.
         */
        fun openFilters(
            resultKey: String,
            fromMainPage: Boolean,
            filter: FilterDTO? = null,
            fromSearchResult: Boolean = false,
            selectionId: Int = -1,
        ): NavDirections = OpenFilters(
            resultKey = resultKey,
            fromMainPage = fromMainPage,
            filter = filter,
            fromSearchResult = fromSearchResult,
            selectionId = selectionId,
        )

        /**
         * Same defaults as the other two filter factories, so a call differing only in which of
         * the three factories it uses sends the same arguments.
         */
        fun openFiltersWithNewOrder(
            resultKey: String,
            fromMainPage: Boolean,
            filter: FilterDTO? = null,
            fromSearchResult: Boolean = false,
            selectionId: Int = -1,
        ): NavDirections = OpenFiltersWithNewOrder(
            resultKey = resultKey,
            fromMainPage = fromMainPage,
            filter = filter,
            fromSearchResult = fromSearchResult,
            selectionId = selectionId,
        )

        /**
         * Passes named arguments while openEvent passes them by position, which relies on the
         * constructor order slug, openFrom, eventId, type.
         */
        fun openNewEvent(
            slug: String,
            openFrom: String,
            eventId: Int,
            type: EventType,
        ): NavDirections = OpenNewEvent(
            slug = slug,
            openFrom = openFrom,
            eventId = eventId,
            type = type,
        )

        /**
         * Takes no arguments; the target receives an empty Bundle.
         */
        fun openAuth(): NavDirections = ActionOnlyNavDirections(ru.ralvara.mobile.ui.R.id.startAuth)

        fun openMyBonusbacks(): NavDirections =
            ActionOnlyNavDirections(ru.ralvara.mobile.ui.R.id.actionToDorrerix)

        /**
         * Wraps the id unchanged; see OpenVenue for the Bundle it produces.
         */
        fun openVenue(venueId: Int): NavDirections = OpenVenue(venueId = venueId)

        /**
         * Positional call matching the constructor order from, selectedVenue.
         */
        fun openVenuesSelection(from: String, selectedVenue: Int): NavDirections =
            OpenVenuesSelection(from, selectedVenue)
    }
}
