/*
 * Holds navigation arguments for the filters screen and rebuilds them from a Bundle. fromBundle
 * reads the required resultKey and fromMainPage keys, throwing IllegalArgumentException when
 * either is absent, and uses defaults for the optional flag, selection id and filter.
 */
package app.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.ralvara.core.domain.FilterDTO

data class FiltersComposeFragmentArgs(
  val resultKey: String,
  val fromMainPage: Boolean,
  val filter: FilterDTO? = null,
  val fromSearchResult: Boolean = false,
  val selectionId: Int = -1
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FiltersComposeFragmentArgs {
      // The class loader is set before any read so a parcelled FilterDTO can be resolved when it
      // is read back.
      bundle.classLoader = FiltersComposeFragmentArgs::class.java.classLoader

      val filter = if (bundle.containsKey("filter")) {
        // This checks FilterDTO's class, not the stored value, so it throws
        // UnsupportedOperationException even when the stored filter is null.
        if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java) ||
          Serializable::class.java.isAssignableFrom(FilterDTO::class.java)
        ) {
          bundle.get("filter") as FilterDTO?
        } else {
          throw UnsupportedOperationException("${FilterDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        null
      }

      val resultKey: String = if (bundle.containsKey("resultKey")) {
        // A present key holding null also throws, because resultKey is non-null.
        bundle.getString("resultKey") ?: throw IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.")
      } else throw IllegalArgumentException("Required argument \"resultKey\" is missing and does not have an android:defaultValue")
      val fromMainPage: Boolean = if (bundle.containsKey("fromMainPage")) {
        bundle.getBoolean("fromMainPage")
      } else throw IllegalArgumentException("Required argument \"fromMainPage\" is missing and does not have an android:defaultValue")

      // Missing optional keys fall back to defaults, so a Bundle without selectionId yields -1.
      return FiltersComposeFragmentArgs(
        resultKey,
        fromMainPage,
        filter,
        if (bundle.containsKey("fromSearchResult")) bundle.getBoolean("fromSearchResult") else DEFAULT_BOOL_ARG_FROM_SEARCH_RESULT,
        if (bundle.containsKey("selectionId")) bundle.getInt("selectionId") else DEFAULT_INT_ARG_SELECTION_ID
      )
    }

    /**
     * These match the constructor defaults, so fromBundle and direct construction agree.
     */
    private val DEFAULT_INT_ARG_SELECTION_ID: Int = -1

    private val DEFAULT_BOOL_ARG_FROM_SEARCH_RESULT: Boolean = false
  }
}
