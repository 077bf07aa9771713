/*
 * Holds search filter state and flattens it into a Parcel. writeToParcel writes keyword first.
 * Each nullable field then gets an int presence flag, followed by its value only when present.
 * After that come the two plain booleans as ints and finally needPersonalData. createFromParcel
 * reads back exactly the same sequence, so any added, removed or reordered field must be changed
 * on both sides. Nested objects are written inline by their own writeToParcel and rebuilt by their
 * CREATOR, so no class name is stored for them.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO

@Keep
data class FilterDTO(
    val keyword: String = "",
    val price: FilterPriceRange? = null,
    val date: FilterDatesDTO? = null,
    val hasDiscount: Boolean? = null,
    val isPushkin: Boolean? = null,
    val category: SelectedCategory? = null,
    val venue: VenueFilterDTO? = null,
    val sort: Int? = null,
    val discountEnabled: Boolean = true,
    val newOrderEnabled: Boolean = false,
    val needPersonalData: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterDTO> = FilterDTOCreator()
    }

    class FilterDTOCreator : Parcelable.Creator<FilterDTO> {
        /**
         * Each argument reads in declaration order, which matches the write order in
         * writeToParcel, so the parcel is consumed field by field.
         */
        override fun createFromParcel(parcel: Parcel) = FilterDTO(
            keyword = parcel.readString()!!,
            price = if (parcel.readInt() == 0) null
            else FilterPriceRange.CREATOR.createFromParcel(parcel),

            date = if (parcel.readInt() == 0) null
            else FilterDatesDTO.CREATOR.createFromParcel(parcel),

            hasDiscount = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,

            isPushkin = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0,

            category = if (parcel.readInt() == 0) null
            else SelectedCategory.CREATOR.createFromParcel(parcel),

            venue = if (parcel.readInt() == 0) null
            else VenueFilterDTO.CREATOR.createFromParcel(parcel),

            sort = if (parcel.readInt() == 0) null
            else parcel.readInt(),

            discountEnabled = parcel.readInt() != 0,

            newOrderEnabled = parcel.readInt() != 0,
            needPersonalData = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<FilterDTO>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(keyword)
            // The 0/1 flag tells the reader whether a FilterPriceRange body follows, so an absent
            // price consumes only this one int.
            if (price == null) {
                writeInt(0)
            } else {
                writeInt(1)
                price.writeToParcel(dest, flags)
            }
            if (date == null) {
                writeInt(0)
            } else {
                writeInt(1)
                date.writeToParcel(dest, flags)
            }
            if (hasDiscount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasDiscount) 1 else 0)
            }
            if (isPushkin == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isPushkin) 1 else 0)
            }
            if (category == null) {
                writeInt(0)
            } else {
                writeInt(1)
                category.writeToParcel(dest, flags)
            }
            if (venue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                venue.writeToParcel(dest, flags)
            }
            if (sort == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sort)
            }
            // Non-null booleans need no presence flag and occupy a single int each.
            writeInt(if (discountEnabled) 1 else 0)
            writeInt(if (newOrderEnabled) 1 else 0)
            // writeString accepts null and readString returns it, so needPersonalData needs no
            // flag.
            writeString(needPersonalData)
        }
    }

}
