/*
 * Defines the navigation action that opens a news screen with a full NewsItemDTO as its argument.
 * A Factory function returns the action as NavDirections. The DTO is put into the Bundle as a
 * Parcelable or Serializable. If it is neither, the failure appears only when arguments is read,
 * not when the action is created.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.kmp.domain.news.NewsItemDTO

sealed class NewsDirections private constructor() {
    public class OpenNews(
        public val newsDTO: NewsItemDTO,
    ) : NavDirections {
        public override val actionId: Int = R.id.openNews

        public override val arguments: Bundle get() {
            val result = Bundle()
            // The class test runs on NewsItemDTO at runtime. Parcelable is preferred over
            // Serializable.
            if (Parcelable::class.java.isAssignableFrom(NewsItemDTO::class.java)) {
              result.putParcelable("newsDTO", this.newsDTO as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NewsItemDTO::class.java)) {
              result.putSerializable("newsDTO", this.newsDTO as Serializable)
            } else {
              // Unlike the event actions, a DTO that cannot be stored throws
              // UnsupportedOperationException from this getter instead of being left out.
              throw UnsupportedOperationException(NewsItemDTO::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenNews) return false
        if (this.newsDTO != other.newsDTO) return false
        return true
      }

      /**
       * Delegates to the DTO's hashCode, matching equals, which compares only newsDTO.
       */
      public override fun hashCode(): Int = newsDTO.hashCode()

      public override fun toString(): String = "OpenNewsFragment(newsDTO=${this.newsDTO})"
    }

    public companion object Factory {
        public fun createNews(newsDTO: NewsItemDTO): NavDirections = OpenNews(newsDTO)
    }
}
