/*
 * Parcels a tariff group as its id, then its colour, then the tariff count followed by each
 * tariff. The reader uses that count to know how many tariffs to read. The default tariff is not
 * written; it is worked out again from the list each time an instance is built.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TariffGroupDTO(
    val id: Int,
    val color: TariffGroupColorDTO,
    val tariffs: List<TariffDTO>,
): Parcelable {

    /**
     * The list must not be empty, because first() throws NoSuchElementException, so building or
     * unparceling an empty group fails.
     */
    val default: TariffDTO = tariffs.findDefault()

    // A single tariff is the default; otherwise the flagged one, falling back to the first
    private fun List<TariffDTO>.findDefault(): TariffDTO {
        if (size == 1) return first()
        // With [A(false), B(true), C(true)] this picks B, the first flagged tariff; if none is
        // flagged, it picks A.
        return firstOrNull { it.isDefault } ?: first()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        color.writeToParcel(dest, flags)
        dest.writeInt(tariffs.size)
        tariffs.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TariffGroupDTO> {
            override fun createFromParcel(parcel: Parcel): TariffGroupDTO {
                val id = parcel.readInt()
                val color = TariffGroupColorDTO.CREATOR.createFromParcel(parcel)
                val count = parcel.readInt()
                val tariffs = List(count) {
                    TariffDTO.CREATOR.createFromParcel(parcel)
                }
                return TariffGroupDTO(
                    id, color, tariffs
                )
            }
            override fun newArray(size: Int): Array<TariffGroupDTO?> = arrayOfNulls(size)
        }
    }
}
