/*
 * Holds a search filter as a value that can be serialized and passed between Android components as
 * a Parcel. writeToParcel and CREATOR must handle the fields in the same order. Each nullable
 * nested object or Int is written after a 0/1 presence flag, which the reader checks before
 * reading the value.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FilterDTO(
    val keyword: String = "",
    val priceMin: String? = null,
    val priceMax: String? = null,
    val dates: FilterDatesDTO? = null,
    val hasDiscount: Boolean = false,
    val isPushkin: Boolean = false,
    val category: FilterCategoryDTO? = null,
    val venueId: Int? = null,
    val sort: Int? = null,
    val needPersonalData: String? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyword)
        dest.writeString(priceMin)
        dest.writeString(priceMax)
        // A 1 means the FilterDatesDTO's own fields follow; a 0 means nothing follows.
        dest.writeInt(if (dates == null) 0 else 1)
        dates?.writeToParcel(dest, flags)
        dest.writeInt(if (hasDiscount) 1 else 0)
        dest.writeInt(if (isPushkin) 1 else 0)
        dest.writeInt(if (category == null) 0 else 1)
        category?.writeToParcel(dest, flags)
        dest.writeInt(if (venueId == null) 0 else 1)
        // The value is written only when it is non-null. For example, a venueId of 7 becomes the
        // ints 1 then 7, while null becomes a single 0.
        venueId?.let { dest.writeInt(it) }
        dest.writeInt(if (sort == null) 0 else 1)
        sort?.let { dest.writeInt(it) }
        dest.writeString(needPersonalData)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterDTO> {
            // Arguments are read positionally, matching the write order exactly. keyword uses !!
            // because it was written from a non-null String.
            override fun createFromParcel(parcel: Parcel): FilterDTO =
                FilterDTO(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else FilterDatesDTO.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else FilterCategoryDTO.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                )

            override fun newArray(size: Int) = arrayOfNulls<FilterDTO>(size)
        }
    }
}
