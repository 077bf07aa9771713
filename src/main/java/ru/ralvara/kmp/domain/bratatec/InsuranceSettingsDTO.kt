/*
 * Parcels whether insurance is enabled and the ticket limit as two ints in a fixed order, with
 * enabled first.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InsuranceSettingsDTO(
  val enabled: Boolean,
  val maxTickets: Int
)  : Parcelable {

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InsuranceSettingsDTO> = InsuranceSettingsCreator()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // True is written as 1 and false as 0. The reader treats any nonzero int as true.
    dest.writeInt(if (enabled) 1 else 0)
    dest.writeInt(maxTickets)
  }

  class InsuranceSettingsCreator : Parcelable.Creator<InsuranceSettingsDTO> {
    override fun createFromParcel(parcel: Parcel) = InsuranceSettingsDTO(
      enabled = parcel.readInt() != 0,
      maxTickets = parcel.readInt()
    )

    override fun newArray(size: Int): Array<InsuranceSettingsDTO?> = arrayOfNulls(size)
  }
}
