/*
 * Carries an optional savedSearch argument. A missing key or a stored null both give null instead
 * of throwing. Equality and hashing both allow for the null case.
 */
package app.nav.args2

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import ru.ralvara.core.domain.SavedSearchDTO
import java.io.Serializable

class SavedSearchResultFragmentArgs(
    val savedSearch: SavedSearchDTO?
) : NavArgs {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedSearchResultFragmentArgs) return false
        if (savedSearch != other.savedSearch) return false
        return true
    }
    
    override fun hashCode(): Int {
        // A null savedSearch hashes to 0, so two args without a saved search are equal and hash
        // alike.
        return savedSearch?.hashCode() ?: 0
    }
    
    override fun toString(): String {
        return "SavedSearchResultFragmentArgs(savedSearch=$savedSearch)"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SavedSearchResultFragmentArgs {
            bundle.classLoader = SavedSearchResultFragmentArgs::class.java.classLoader
            val __savedSearch : SavedSearchDTO?
            if (bundle.containsKey("savedSearch")) {
                // Even for this optional key, a class that implements neither interface throws
                // once the key is present.
                if (Parcelable::class.java.isAssignableFrom(SavedSearchDTO::class.java) || Serializable::class.java.isAssignableFrom(SavedSearchDTO::class.java)) {
                    __savedSearch = bundle.get("savedSearch") as SavedSearchDTO?
                } else {
                    throw UnsupportedOperationException(SavedSearchDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Without the key, the argument falls back to null rather than failing.
                __savedSearch = null
            }
            val __result = SavedSearchResultFragmentArgs(__savedSearch)
            return __result
        }
    }
}
