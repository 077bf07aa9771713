/*
 * Rebuilds SearchResultFragmentArgs from a Bundle. "query" must be present but may hold null,
 * "isFromMain" defaults to false, and "from" defaults to null.
 */
package app.nav.args3

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchResultFragmentArgs(
    val query: String?,
    val isFromMain: Boolean,
    val from: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultFragmentArgs {
            bundle.classLoader = SearchResultFragmentArgs::class.java.classLoader
            val query = if (bundle.containsKey("query")) {
                // getString may return null here, and that is kept because query is nullable. Only
                // a missing key is an error.
                bundle.getString("query")
            } else {
                throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
            }
            val isFromMain: Boolean = if (bundle.containsKey("isFromMain")) {
                bundle.getBoolean("isFromMain")
            } else {
                false
            }
            // Both an absent key and a stored null give a null from.
            val from: String? = if (bundle.containsKey("from")) {
                bundle.getString("from")
            } else {
                null
            }
            return SearchResultFragmentArgs(query, isFromMain, from)
        }
    }
}
