/*
 * Builds the navigation action to the feedback screen. openFeedback wraps a ToFeedbackFrom value
 * in a private NavDirections object. Each time its arguments are read, it packs that value into a
 * new Bundle under the key "from".
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ralvara.R

public class FeedbackDirections private constructor() {
  public companion object {
    public fun openFeedback(from: ToFeedbackFrom): NavDirections =
        OpenFeedbackSuccessfulFragment(from)
  }

  private data class OpenFeedbackSuccessfulFragment(
    public val from: ToFeedbackFrom,
  ) : NavDirections {
    override val actionId: Int = R.id.openFeedback

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // ToFeedbackFrom is an enum, and every Kotlin enum is Serializable but not Parcelable, so
        // the putSerializable branch is the one taken for it.
        if (Parcelable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        } else {
          throw UnsupportedOperationException(ToFeedbackFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
