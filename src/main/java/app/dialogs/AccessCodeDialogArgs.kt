/*
 * Holds the integer event and sector ids passed to a navigation destination. fromBundle rebuilds
 * them from a Bundle and requires both keys.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class AccessCodeDialogArgs(
  val eventId: Int,
  val sectorId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccessCodeDialogArgs {
      bundle.setClassLoader(AccessCodeDialogArgs::class.java.classLoader)
      val __eventId : Int
      // The key is checked first because getInt returns 0 for a missing key, which would look like
      // a real id.
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getInt("eventId")
      } else {
        // Both arguments are mandatory, so navigating without either one fails here.
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      val __sectorId : Int
      if (bundle.containsKey("sectorId")) {
        __sectorId = bundle.getInt("sectorId")
      } else {
        throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
      }
      return AccessCodeDialogArgs(__eventId, __sectorId)
    }
  }
}
