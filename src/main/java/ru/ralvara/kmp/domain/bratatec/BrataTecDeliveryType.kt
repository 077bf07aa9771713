/*
 * Parcels a delivery type id together with its payment method ids. The id goes first, then the
 * list as a count followed by one int per entry, and createFromParcel reads them in that same
 * order. For example, id 3 with ids [1, 2] is stored as 3, 2, 1, 2.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BrataTecDeliveryType(
  val id: Int,
  val paymentMethodIds: List<Int>
) : Parcelable {

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BrataTecDeliveryType> = BrataTecDeliveryTypeCreator()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeInt(paymentMethodIds.size)
    paymentMethodIds.forEach {
      dest.writeInt(it)
    }
  }

  class BrataTecDeliveryTypeCreator : Parcelable.Creator<BrataTecDeliveryType> {
    override fun createFromParcel(parcel: Parcel) = BrataTecDeliveryType(
      id = parcel.readInt(),
      paymentMethodIds = List(parcel.readInt()) { parcel.readInt() }
    )

    override fun newArray(size: Int): Array<BrataTecDeliveryType?> = arrayOfNulls(size)
  }
}
