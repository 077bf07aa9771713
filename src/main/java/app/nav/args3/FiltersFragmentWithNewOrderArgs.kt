/*
 * Parses a Bundle into FiltersFragmentWithNewOrderArgs using the same keys, defaults and checks as
 * FiltersFragmentArgs, and yields this separate type. "resultKey" must be a non-null string and
 * "fromMainPage" must be present, and either lapse throws IllegalArgumentException. "filter" falls
 * back to null, "fromSearchResult" to false and "selectionId" to -1.
 */
package app.nav.args3

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.FilterDTO

data class FiltersFragmentWithNewOrderArgs(
    val resultKey: String,
    val fromMainPage: Boolean,
    val filter: FilterDTO?,
    val fromSearchResult: Boolean,
    val selectionId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FiltersFragmentWithNewOrderArgs {
            // The loader is set before "filter" is read, because that value may be a parcelled or
            // serialized FilterDTO.
            bundle.classLoader = FiltersFragmentWithNewOrderArgs::class.java.classLoader
            val filter: FilterDTO? = if (bundle.containsKey("filter")) {
                // This check throws before the bundle is read if FilterDTO is neither Parcelable
                // nor Serializable, and it runs only when "filter" is present.
                if (!Parcelable::class.java.isAssignableFrom(FilterDTO::class.java) &&
                    !Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    throw UnsupportedOperationException("${FilterDTO::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("filter") as FilterDTO?
            } else {
                null
            }
            val resultKey = if (bundle.containsKey("resultKey")) {
                // The key being present is not enough here: a stored null still throws, because
                // resultKey is non-nullable.
                bundle.getString("resultKey") ?: throw IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"resultKey\" is missing and does not have an android:defaultValue")
            }
            // Unlike fromSearchResult below, this flag has no default, so a bundle without it
            // cannot be parsed.
            val fromMainPage = if (bundle.containsKey("fromMainPage")) {
                bundle.getBoolean("fromMainPage")
            } else {
                throw IllegalArgumentException("Required argument \"fromMainPage\" is missing and does not have an android:defaultValue")
            }
            val fromSearchResult: Boolean = if (bundle.containsKey("fromSearchResult")) {
                bundle.getBoolean("fromSearchResult")
            } else {
                false
            }
            // For example, an absent key gives -1, and a stored 0 stays 0, so callers can tell the
            // two apart.
            val selectionId: Int = if (bundle.containsKey("selectionId")) {
                bundle.getInt("selectionId")
            } else {
                -1
            }
            // The arguments follow the constructor order, not the read order, so reordering the
            // reads changes nothing here.
            return FiltersFragmentWithNewOrderArgs(resultKey, fromMainPage, filter, fromSearchResult, selectionId)
        }
    }
}
