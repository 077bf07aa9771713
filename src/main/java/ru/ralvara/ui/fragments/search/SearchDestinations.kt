/*
 * Builds Navigation component directions for the search filter pickers (category, venue and date)
 * and for the search result screen. Each nested data class holds its values as constructor
 * properties and fixes an action resource id. It writes those values into a new Bundle on every
 * read of arguments. The companion functions build these classes and expose them only as
 * NavDirections.
 */
package ru.ralvara.ui.fragments.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory

abstract class SearchDestinations {
    data class OpenCategoriesSelection(val from: String, val selectedCategory: SelectedCategory?) : NavDirections {
        override val actionId: Int = R.id.action_global_categoriesSelectFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                // Store the category in whichever form its type supports
                if (Parcelable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    result.putParcelable("selectedCategory", this.selectedCategory as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    result.putSerializable("selectedCategory", this.selectedCategory as Serializable?)
                }
                return result
            }
    }

    /**
     * Uses the same action id and keys as OpenSearchResult in EventDestinations, so both produce
     * equal argument Bundles for the same inputs.
     */
    data class OpenSearchResult(val query: String?, val isFromMain: Boolean = false, val from: String? = null) : NavDirections {
        override val actionId: Int = R.id.action_global_to_searchResultFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("query", this.query)
                result.putBoolean("isFromMain", this.isFromMain)
                result.putString("from", this.from)
                return result
            }
    }

    /**
     * Unlike the category and date, the venue travels as a non-null Int, so every Bundle built
     * here contains "selectedVenue".
     */
    data class OpenVenuesSelection(val from: String, val selectedVenue: Int) : NavDirections {
        override val actionId: Int = R.id.action_global_venuesSelectFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                result.putInt("selectedVenue", this.selectedVenue)
                return result
            }
    }

    data class OpenDateSelection(val from: String, val date: FilterDatesDTO?) : NavDirections {
        override val actionId: Int = R.id.action_global_dateSelectFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                // Store the date in whichever form its type supports
                if (Parcelable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    result.putParcelable("date", this.date as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    result.putSerializable("date", this.date as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * The parameter is named category, but it fills the selectedCategory property and the
         * "selectedCategory" key.
         */
        fun openCategoriesSelection(from: String, category: SelectedCategory?): NavDirections = OpenCategoriesSelection(from, category)

        fun openSearchResult(query: String?, isFromMain: Boolean = false, from: String? = null): NavDirections = OpenSearchResult(query, isFromMain, from)

        fun openVenuesSelection(from: String, selectedVenue: Int): NavDirections = OpenVenuesSelection(from, selectedVenue)

        fun openDateSelection(from: String, date: FilterDatesDTO?): NavDirections = OpenDateSelection(from, date)
    }
}
