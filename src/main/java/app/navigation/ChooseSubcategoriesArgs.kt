/*
 * Rebuilds a required array of CategoryDTO from a Bundle and gives the holder value semantics.
 * Arrays compare by identity, so equals, hashCode and toString are overridden to work on contents.
 */
package app.navigation

import androidx.navigation.NavArgs
import android.os.Bundle
import ru.ralvara.core.domain.search.CategoryDTO

class ChooseSubcategoriesArgs(
    val selectedGenres: Array<CategoryDTO>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseSubcategoriesArgs {
            bundle.classLoader = ChooseSubcategoriesArgs::class.java.classLoader
            @Suppress("USELESS_CAST")
            val __selectedGenres: Array<CategoryDTO>? =
                if (bundle.containsKey("selectedGenres")) {
                    // Each Parcelable element is cast to CategoryDTO, so a foreign element throws
                    // ClassCastException. A stored null array becomes null here and is rejected
                    // below.
                    bundle.getParcelableArray("selectedGenres")?.map { it as CategoryDTO }
                        ?.toTypedArray()
                } else {
                    throw IllegalArgumentException("Required argument \"selectedGenres\" is missing and does not have an android:defaultValue")
                }
            // Two failures are kept apart: a missing key throws above, and a key present with a
            // null value throws here.
            if (__selectedGenres != null) {
                return ChooseSubcategoriesArgs(__selectedGenres)
            } else {
                throw IllegalArgumentException("Argument \"selectedGenres\" is marked as non-null but was passed a null value.")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals this one.
        if (other == null || this::class != other::class) return false

        other as ChooseSubcategoriesArgs

        // contentEquals compares element by element, so two separately built arrays with equal
        // CategoryDTOs make equal args.
        if (!selectedGenres.contentEquals(other.selectedGenres)) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode stays consistent with the content-based equals.
        return selectedGenres.contentHashCode()
    }

    override fun toString(): String {
        return "ChooseSubcategoriesFragmentArgs(selectedGenres=${selectedGenres.contentToString()})"
    }
}
