/*
 * Serializes an id, a name, an optional short description and a date range to a Parcel and back.
 * The date range is written inline after the strings, so the creator reads those three values
 * before delegating to DateRangeDTO.CREATOR.
 */
package ru.ralvara.kmp.domain.dorrerix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.search.DateRangeDTO

@Keep
data class DorrerixDTO constructor(
    val id: Int,
    val name: String,
    val shortDescription: String? = null,
    val dateRange: DateRangeDTO
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        // shortDescription may be null. writeString accepts null and readString returns it, so no
        // presence flag is needed.
        writeString(shortDescription)
        // dateRange is non-null, so it is written without the 0/1 flag used for optional nested
        // objects.
        dateRange.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorrerixDTO> = DorrerixParcelCreator()
    }

    class DorrerixParcelCreator : Parcelable.Creator<DorrerixDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            DorrerixDTO(
                id = readInt(),
                name = readString()!!,
                shortDescription = readString(),
                dateRange = DateRangeDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DorrerixDTO?>(size)
    }
}
