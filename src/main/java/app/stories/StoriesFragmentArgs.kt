/*
 * Holds the optional navigation arguments for the stories screen and rebuilds them from a Bundle.
 * Every key is optional, and a missing key takes the same default as the constructor: an empty
 * transition name, start index 0, and -1 for both story ids. A transitionName key that is present
 * with a null value throws IllegalArgumentException instead of defaulting.
 */
package app.stories

import android.os.Bundle
import androidx.navigation.NavArgs

public data class StoriesFragmentArgs(
  public val transitionName: String = "",
  public val startIndex: Int = 0,
  public val storyId: Int = -1,
  public val subStoryId: Int = -1,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): StoriesFragmentArgs {
      bundle.classLoader = StoriesFragmentArgs::class.java.classLoader
      val __transitionName : String?
      if (bundle.containsKey("transitionName")) {
        __transitionName = bundle.getString("transitionName")
        if (__transitionName == null) {
          throw IllegalArgumentException("Argument \"transitionName\" is marked as non-null but was passed a null value.")
        }
      } else {
        __transitionName = ""
      }
      val __startIndex : Int
      if (bundle.containsKey("startIndex")) {
        __startIndex = bundle.getInt("startIndex")
      } else {
        __startIndex = 0
      }
      val __storyId : Int
      // A missing storyId gives -1, matching the constructor default; subStoryId below follows the
      // same rule.
      if (bundle.containsKey("storyId")) {
        __storyId = bundle.getInt("storyId")
      } else {
        __storyId = -1
      }
      val __subStoryId : Int
      if (bundle.containsKey("subStoryId")) {
        __subStoryId = bundle.getInt("subStoryId")
      } else {
        __subStoryId = -1
      }
      return StoriesFragmentArgs(__transitionName, __startIndex, __storyId, __subStoryId)
    }
  }
}
