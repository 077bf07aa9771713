/*
 * Rebuilds CategorySelectFragmentArgs from a Bundle. The string "from" is required and may not be
 * null, while "selectedCategory" is optional and defaults to null.
 */
package app.nav.args3

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.search.SelectedCategory

data class CategorySelectFragmentArgs(
    val from: String,
    val selectedCategory: SelectedCategory?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategorySelectFragmentArgs {
            // The class loader is set first so that a SelectedCategory stored in the bundle can be
            // resolved when it is read back.
            bundle.classLoader = CategorySelectFragmentArgs::class.java.classLoader
            val from = if (bundle.containsKey("from")) {
                // A null under an existing "from" key throws IllegalArgumentException, the same as
                // a missing key.
                bundle.getString("from") ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }
            val selectedCategory: SelectedCategory? = if (bundle.containsKey("selectedCategory")) {
                // This guard throws UnsupportedOperationException if SelectedCategory is neither
                // Parcelable nor Serializable, and it is checked only when the key exists.
                if (!Parcelable::class.java.isAssignableFrom(SelectedCategory::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    throw UnsupportedOperationException("${SelectedCategory::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null gives a null selectedCategory, and a value of any other type fails
                // the cast.
                bundle.get("selectedCategory") as SelectedCategory?
            } else {
                null
            }
            return CategorySelectFragmentArgs(from, selectedCategory)
        }
    }
}
