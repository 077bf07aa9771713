/*
 * Builds the NavDirections that open the category, date and venue pickers. Each private data class
 * pairs a destination id with a Bundle holding "from" and the current selection. The Bundle is
 * rebuilt on every read of arguments. Callers reach these classes only through the companion
 * factories, which return plain NavDirections, and the outer class cannot be instantiated.
 */
package ru.ralvara.ui.v2.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory

class FiltersDestinations private constructor() {

    private data class OpenCategoriesSelection(
        val from: String,
        private val selectedCategory: SelectedCategory?
    ) : NavDirections {
        /**
         * The action id is the destination id itself, so navigation goes straight to the picker
         * fragment.
         */
        override val actionId: Int = R.id.select_categories_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                // Chooses the Bundle method from the declared class, not from the value. A null
                // selection is stored as null. If SelectedCategory were neither Parcelable nor
                // Serializable, only "from" would be sent.
                if (Parcelable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    result.putParcelable("selectedCategory", this.selectedCategory)
                } else if (java.io.Serializable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    result.putSerializable(
                        "selectedCategory",
                        this.selectedCategory as java.io.Serializable?
                    )
                }
                return result
            }
    }

    private data class OpenDateSelection(
        val from: String,
        val date: FilterDatesDTO?
    ) : NavDirections {
        override val actionId: Int = R.id.select_date_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                // Uses the same type check as for categories. A null date is stored under "date"
                // as null.
                if (Parcelable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    result.putParcelable("date", this.date)
                } else if (java.io.Serializable::class.java.isAssignableFrom(FilterDatesDTO::class.java)) {
                    result.putSerializable("date", this.date as java.io.Serializable?)
                }
                return result
            }
    }

    private data class OpenVenuesSelection(
        val from: String,
        private val selectedVenue: Int
    ) : NavDirections {
        override val actionId: Int = R.id.select_venues_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("from", this.from)
                // The venue travels as a plain int, so the caller must encode "no selection"
                // itself; the filters fragment uses -1.
                result.putInt("selectedVenue", this.selectedVenue)
                return result
            }
    }

    /**
     * The factories hide the concrete types, so callers depend only on NavDirections.
     */
    companion object {
        fun openCategoriesSelection(
            from: String,
            selectedCategory: SelectedCategory?
        ): NavDirections = OpenCategoriesSelection(from, selectedCategory)

        fun openDateSelection(from: String, date: FilterDatesDTO?): NavDirections =
            OpenDateSelection(from, date)

        fun openVenuesSelection(from: String, selectedVenue: Int): NavDirections =
            OpenVenuesSelection(from, selectedVenue)
    }
}
