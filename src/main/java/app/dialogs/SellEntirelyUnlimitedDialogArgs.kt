/*
 * Holds the same four required fields as SellEntirelyPromptDialogArgs, in a separate type for
 * another destination. fromBundle checks sectorName, sectorId, ticketCount and deleteTickets in
 * that order. It throws IllegalArgumentException at the first missing key, or when the name is
 * null. Because equals tests this exact type, an instance never equals a
 * SellEntirelyPromptDialogArgs, even when every field matches.
 */
package app.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the "sell entirely" dialog for unlimited sectors.
 */
public class SellEntirelyUnlimitedDialogArgs(
  public val sectorName: String,
  public val sectorId: Int,
  public val ticketCount: Int,
  public val deleteTickets: Boolean,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The type check rejects the prompt-dialog args class too, despite its identical fields.
    if (other !is SellEntirelyUnlimitedDialogArgs) return false

    if (sectorName != other.sectorName) return false
    if (sectorId != other.sectorId) return false
    if (ticketCount != other.ticketCount) return false
    if (deleteTickets != other.deleteTickets) return false

    return true
  }

  public override fun hashCode(): Int {
    // Worked example: "B" (hash 66), sectorId 1, ticketCount 0, deleteTickets true. The steps give
    // 66, then 31*66+1=2047, then 31*2047+0=63457, then 31*63457+1231=1968398.
    var result = sectorName.hashCode()
    result = 31 * result + sectorId
    result = 31 * result + ticketCount
    // true contributes 1231 and false contributes 1237, so the flag alone changes the hash.
    result = 31 * result + deleteTickets.hashCode()
    return result
  }

  public override fun toString(): String {
    return StringBuilder("SellEntirelyUnlimitedDialogArgs(")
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
    public fun fromBundle(bundle: Bundle): SellEntirelyUnlimitedDialogArgs {
      val __bundleClassLoader = SellEntirelyUnlimitedDialogArgs::class.java.classLoader
      bundle.setClassLoader(__bundleClassLoader)
      // Kept nullable until the null check, after which the smart cast passes it to the
      // constructor as a String.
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
        // The key's presence is checked first because getInt returns 0 for an absent key, hiding a
        // missing argument.
        sectorId = bundle.getInt("sectorId")
      } else {
        throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
      }
      val ticketCount : Int
      if (bundle.containsKey("ticketCount")) {
        // Any Int is accepted, including 0 and negative values. No range check is made.
        ticketCount = bundle.getInt("ticketCount")
      } else {
        throw IllegalArgumentException("Required argument \"ticketCount\" is missing and does not have an android:defaultValue")
      }
      val deleteTickets : Boolean
      if (bundle.containsKey("deleteTickets")) {
        // The presence check matters here because getBoolean returns false for an absent key.
        deleteTickets = bundle.getBoolean("deleteTickets")
      } else {
        throw IllegalArgumentException("Required argument \"deleteTickets\" is missing and does not have an android:defaultValue")
      }
      // The constructor is reached only after all four reads succeed, so a returned instance has
      // every field taken from the bundle.
      return SellEntirelyUnlimitedDialogArgs(sectorName, sectorId, ticketCount, deleteTickets)
    }
  }
}
