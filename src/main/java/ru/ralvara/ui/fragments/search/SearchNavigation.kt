/*
 * Provides Navigation component directions to the category, venue and date pickers and to the
 * search result screen. The abstract outer class holds no state. The companion functions are its
 * entry points, and each one builds a nested data class and returns it as NavDirections. Every
 * nested class pairs a fixed action resource id with a Bundle that is built again on each read of
 * arguments. It uses the same ids and keys as SearchDestinations, so a destination built by either
 * class carries matching arguments.
 */
package ru.ralvara.ui.fragments.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory

abstract class SearchNavigation {
  public companion object {
    public fun openCategoriesSelection(from: String, category: SelectedCategory?): NavDirections =
        SearchNavigation.OpenCategoriesSelection(from,category)

    /**
     * If isFromMain and from are left out, they become false and null, and both are still written
     * into the Bundle.
     */
    public fun openSearchResult(
      query: String?,
      isFromMain: Boolean = false,
      from: String? = null,
    ): NavDirections = SearchNavigation.OpenSearchResult(query,isFromMain,from)

    public fun openVenuesSelection(from: String, selectedVenue: Int): NavDirections =
        SearchNavigation.OpenVenuesSelection(from,selectedVenue)

    public fun openDateSelection(from: String, date: FilterDatesDTO?): NavDirections =
        SearchNavigation.OpenDateSelection(from,date)
  }

  public data class OpenCategoriesSelection(
    public val from: String,
    public val selectedCategory: SelectedCategory?,
  ) : NavDirections {
    /**
     * actionId is declared in the body, so it takes no part in the generated equals, hashCode or
     * copy.
     */
    override public val actionId: Int = R.id.action_global_categoriesSelectFragment

    override public val arguments: Bundle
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

  public data class OpenSearchResult(
    public val query: String?,
    public val isFromMain: Boolean = false,
    public val from: String? = null,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_global_to_searchResultFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("query", this.query)
        result.putBoolean("isFromMain", this.isFromMain)
        result.putString("from", this.from)
        return result
      }
  }

  public data class OpenVenuesSelection(
    public val from: String,
    public val selectedVenue: Int,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_global_venuesSelectFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("from", this.from)
        // Stored as a non-null Int, so this key is present in every Bundle built here.
        result.putInt("selectedVenue", this.selectedVenue)
        return result
      }
  }

  public data class OpenDateSelection(
    public val from: String,
    public val date: FilterDatesDTO?,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_global_dateSelectFragment

    override public val arguments: Bundle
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
}
