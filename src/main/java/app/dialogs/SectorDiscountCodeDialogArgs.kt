/*
 * Holds the integer event and sector ids for the sector discount code destination. fromBundle
 * throws IllegalArgumentException when either key is absent.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class SectorDiscountCodeDialogArgs(
  val eventId: Int,
  val sectorId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SectorDiscountCodeDialogArgs {
      bundle.setClassLoader(SectorDiscountCodeDialogArgs::class.java.classLoader)
      val __eventId : Int
      // Checking the key matters because getInt would quietly return 0 for an absent entry.
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getInt("eventId")
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      val __sectorId : Int
      if (bundle.containsKey("sectorId")) {
        __sectorId = bundle.getInt("sectorId")
      } else {
        throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
      }
      return SectorDiscountCodeDialogArgs(__eventId, __sectorId)
    }
  }
}
