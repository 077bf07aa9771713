/*
 * Holds the required newsDTO navigation argument and rebuilds it from a Bundle. Equality and
 * hashing go by newsDTO alone.
 */
package app.nav.args2

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import ru.ralvara.kmp.domain.news.NewsItemDTO
import java.io.Serializable

class NewsFragmentArgs(
    val newsDTO: NewsItemDTO
) : NavArgs {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsFragmentArgs) return false
        if (newsDTO != other.newsDTO) return false
        return true
    }
    
    override fun hashCode(): Int {
        return newsDTO.hashCode()
    }
    
    override fun toString(): String {
        return "NewsFragmentArgs(newsDTO=$newsDTO)"
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsFragmentArgs {
            // Using this class's loader lets the Bundle find NewsItemDTO when it unparcels the
            // value.
            bundle.classLoader = NewsFragmentArgs::class.java.classLoader
            val __news : NewsItemDTO?
            if (bundle.containsKey("newsDTO")) {
                // The test looks at NewsItemDTO's class, not at the stored value, so for a given
                // build it either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(NewsItemDTO::class.java) || Serializable::class.java.isAssignableFrom(NewsItemDTO::class.java)) {
                    __news = bundle.get("newsDTO") as NewsItemDTO?
                } else {
                    throw UnsupportedOperationException(NewsItemDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key that holds null fails here, separately from the missing-key case
                // below.
                if (__news == null) {
                    throw IllegalArgumentException("Argument \"newsDTO\" is marked as non-null but was passed a null value.")
                }
            } else {
                // newsDTO has no default value, so a Bundle without this key cannot produce args.
                throw IllegalArgumentException("Required argument \"newsDTO\" is missing and does not have an android:defaultValue")
            }
            return NewsFragmentArgs(__news)
        }
    }
}
