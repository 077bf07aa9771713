/*
 * Builds the NavDirections that open the subcategory fetch screen with the chosen genres.
 */
package ru.ralvara.ui.fragments.categories

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.search.CategoryDTO

abstract class SubcategoriesNavigation {

    /**
     * Array properties use identity in the generated equals and hashCode. Two instances with equal
     * contents in different arrays are not equal.
     */
    data class ToSelectSubcategories(
        val selectedGenres: Array<CategoryDTO>,
    ) : NavDirections {

        override val actionId: Int = R.id.toGetSubcategoriesFetchFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putParcelableArray requires Parcelable elements, so CategoryDTO must be
                // Parcelable.
                result.putParcelableArray("selectedGenres", selectedGenres)
                return result
            }
    }

    companion object {
        fun toSelectSubcategories(selectedGenres: Array<CategoryDTO>): NavDirections =
            ToSelectSubcategories(selectedGenres)
    }
}
