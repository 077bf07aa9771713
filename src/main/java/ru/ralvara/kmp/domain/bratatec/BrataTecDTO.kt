/*
 * Passes a set of sectors, settings, supplementary services, tariff groups and quotas between
 * Android components by flattening them into a Parcel. writeToParcel and
 * BrataTecCreator.createFromParcel work as a pair. Each list is written as its size followed by
 * its elements, the boolean as an int, and the settings inline. The reader must take the fields in
 * exactly this order. Each nested type's writer and CREATOR must also read back exactly what it
 * wrote, or every later field is misread.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BrataTecDTO(
  val sectors: List<SectorDTO>,
  val isJsonSchemeAvailable: Boolean,
  val settings: BrataTecSettingsDTO,
  val supplementaryServices: List<BackofficeSupplementaryServiceDTO>,
  val tariffGroups: List<TariffGroupDTO>,
  val quotas: List<QuotaDTO>
) : Parcelable {

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BrataTecDTO> = BrataTecCreator()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The size prefix lets the reader rebuild the list with List(count). An empty list writes 0
    // and no elements, so nothing extra is read.
    dest.writeInt(sectors.size)
    sectors.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(if (isJsonSchemeAvailable) 1 else 0)
    settings.writeToParcel(dest, flags)
    dest.writeInt(supplementaryServices.size)
    supplementaryServices.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(tariffGroups.size)
    tariffGroups.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(quotas.size)
    quotas.forEach { it.writeToParcel(dest, flags) }
  }

  class BrataTecCreator : Parcelable.Creator<BrataTecDTO> {
    override fun createFromParcel(parcel: Parcel) = BrataTecDTO(
      sectors = List(parcel.readInt()) { SectorDTO.CREATOR.createFromParcel(parcel) },
      isJsonSchemeAvailable = parcel.readInt() != 0,
      settings = BrataTecSettingsDTO.CREATOR.createFromParcel(parcel),
      supplementaryServices = List(parcel.readInt()) {
        BackofficeSupplementaryServiceDTO.CREATOR.createFromParcel(parcel)
      },
      tariffGroups = List(parcel.readInt()) { TariffGroupDTO.CREATOR.createFromParcel(parcel) },
      quotas = List(parcel.readInt()) { QuotaDTO.CREATOR.createFromParcel(parcel) }
    )

    override fun newArray(size: Int): Array<BrataTecDTO?> = arrayOfNulls(size)
  }
}
