/*
 * Parcels a single flag, stored as one int, for whether a loyalty charge is allowed.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoyaltySettingsDTO(
  val allowLoyaltyCharge: Boolean
) : Parcelable {

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltySettingsDTO> = LoyaltySettingsCreator()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (allowLoyaltyCharge) 1 else 0)
  }

  class LoyaltySettingsCreator : Parcelable.Creator<LoyaltySettingsDTO> {
    /**
     * Reads the one int written by writeToParcel. 1 gives true, 0 gives false, and any other
     * nonzero value also gives true.
     */
    override fun createFromParcel(parcel: Parcel) = LoyaltySettingsDTO(
      allowLoyaltyCharge = parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<LoyaltySettingsDTO?> = arrayOfNulls(size)
  }
}
