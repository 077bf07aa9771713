/*
 * Builds the navigation action to the openVenue destination. openVenue wraps a venue id in a
 * private NavDirections object whose arguments getter returns a new Bundle with the id under
 * "venueId".
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ralvara.R

public class VenueDirections private constructor() {
  public companion object {
    public fun openVenue(venueId: Int): NavDirections = OpenVenue(venueId)
  }

  private data class OpenVenue(
    public val venueId: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.openVenue

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("venueId", this.venueId)
        return result
      }
  }
}
