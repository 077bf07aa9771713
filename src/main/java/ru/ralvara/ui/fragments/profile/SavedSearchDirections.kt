/*
 * Builds the navigation direction that opens the saved-search result screen, carrying one optional
 * SavedSearchDTO. createOpenSavedSearch wraps the DTO, and the arguments getter stores it as
 * Parcelable or Serializable, depending on which interface SavedSearchDTO implements.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.SavedSearchDTO

class SavedSearchDirections private constructor() {
  public companion object Factory {
    public fun createOpenSavedSearch(dto: SavedSearchDTO?): NavDirections = OpenSavedSearchResultFragment(dto)
  }

  public data class OpenSavedSearchResultFragment(
    public val savedSearch: SavedSearchDTO?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_saved_search_result_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The casts are to nullable types, so a null dto is still written as a null value under
        // savedSearch. If the class implements neither interface, the key is absent.
        if (Parcelable::class.java.isAssignableFrom(SavedSearchDTO::class.java)) {
          result.putParcelable("savedSearch", this.savedSearch as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SavedSearchDTO::class.java)) {
          result.putSerializable("savedSearch", this.savedSearch as Serializable?)
        }
        return result
      }
  }
}
