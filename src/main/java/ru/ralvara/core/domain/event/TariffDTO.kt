/*
 * Holds a price group with its tariff details and sale limits, and converts it to an Android
 * Parcel and back by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order. The tariff list is stored as a count followed by each TariffDetailsDTO's own
 * fields.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TariffDTO(
    val priceGroupId: Int,
    val price: Double,
    val tariffs: List<TariffDetailsDTO>,
    val count: Int,
    val maxTicketCount: Int,
    val isOneTariff: Boolean,
    val tariffComment: String?,
    val saleStep: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(priceGroupId)
            writeDouble(price)
            // The size goes first so the reader knows how many nested records to read; for two
            // tariffs the parcel holds 2 and then both records.
            writeInt(tariffs.size)
            tariffs.forEach { dto -> dto.writeToParcel(this, flags) }
            writeInt(count)
            writeInt(maxTicketCount)
            // Parcel has no boolean write here, so the flag is stored as 1 or 0, and the reader
            // treats any non-zero value as true.
            writeInt(if (isOneTariff) 1 else 0)
            writeString(tariffComment)
            writeInt(saleStep)
        }
    }

    companion object CREATOR : Parcelable.Creator<TariffDTO> {
        override fun createFromParcel(parcel: Parcel): TariffDTO {
            return TariffDTO(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt().run {
                    ArrayList<TariffDetailsDTO>(this).apply {
                        for (index in 0 until this@run) {
                            add(TariffDetailsDTO.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TariffDTO?> {
            return arrayOfNulls(size)
        }
    }
}
