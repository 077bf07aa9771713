/*
 * Holds four required arguments: a sector name, a sector id, a ticket count and a delete flag.
 * fromBundle reads them in that order and throws IllegalArgumentException at the first one that is
 * missing. A null name is also rejected. equals and hashCode use all four fields, so changing any
 * one of them changes identity.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the "sell entirely" prompt dialog.
 */
public class SellEntirelyPromptDialogArgs(
  public val sectorName: String,
  public val sectorId: Int,
  public val ticketCount: Int,
  public val deleteTickets: Boolean,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SellEntirelyPromptDialogArgs) return false

    if (sectorName != other.sectorName) return false
    if (sectorId != other.sectorId) return false
    if (ticketCount != other.ticketCount) return false
    if (deleteTickets != other.deleteTickets) return false

    return true
  }

  public override fun hashCode(): Int {
    // Worked example: "A" (hash 65), sectorId 2, ticketCount 3, deleteTickets false. The steps
    // give 65, then 31*65+2=2017, then 31*2017+3=62530, then 31*62530+1237=1939667.
    var result = sectorName.hashCode()
    result = 31 * result + sectorId
    result = 31 * result + ticketCount
    // Boolean.hashCode gives 1231 for true and 1237 for false.
    result = 31 * result + deleteTickets.hashCode()
    return result
  }

  public override fun toString(): String {
    return StringBuilder("SellEntirelyPromptDialogArgs(")
        .append("sectorName=").append(sectorName)
        .append(", ")
        .append("sectorId=").append(sectorId)
        .append(", ")
        .append("ticketCount=").append(ticketCount)
        .append(", ")
        .append("deleteTickets=").append(deleteTickets)
        .append(")")
        .toString()
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SellEntirelyPromptDialogArgs {
      val __bundleClassLoader = SellEntirelyPromptDialogArgs::class.java.classLoader
      bundle.setClassLoader(__bundleClassLoader)
      // Declared nullable so the getString result can be checked. After the null check, the smart
      // cast lets it pass as a non-null String to the constructor.
      val sectorName : String?
      if (bundle.containsKey("sectorName")) {
        sectorName = bundle.getString("sectorName")
        if (sectorName == null) {
          throw IllegalArgumentException("Argument \"sectorName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sectorName\" is missing and does not have an android:defaultValue")
      }
      val sectorId : Int
      if (bundle.containsKey("sectorId")) {
        // The containsKey guard is needed because getInt gives 0 for an absent key, which would
        // look like a valid id.
        sectorId = bundle.getInt("sectorId")
      } else {
        throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
      }
      val ticketCount : Int
      if (bundle.containsKey("ticketCount")) {
        // A count of 0 is accepted when the key is present. No range check is made here, so
        // negative values pass as well.
        ticketCount = bundle.getInt("ticketCount")
      } else {
        throw IllegalArgumentException("Required argument \"ticketCount\" is missing and does not have an android:defaultValue")
      }
      val deleteTickets : Boolean
      if (bundle.containsKey("deleteTickets")) {
        // getBoolean would give false for an absent key, which is why the key's presence is
        // checked first.
        deleteTickets = bundle.getBoolean("deleteTickets")
      } else {
        throw IllegalArgumentException("Required argument \"deleteTickets\" is missing and does not have an android:defaultValue")
      }
      return SellEntirelyPromptDialogArgs(sectorName, sectorId, ticketCount, deleteTickets)
    }
  }
}
