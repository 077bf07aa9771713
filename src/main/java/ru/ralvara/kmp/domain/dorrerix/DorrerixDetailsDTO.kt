/*
 * Parcels a DorrerixDTO followed by a SearchDTO into one stream, each writing its own fields in
 * turn. createFromParcel reads them back in the same order and relies on each nested creator
 * consuming exactly what its writer produced.
 */
package ru.ralvara.kmp.domain.dorrerix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.search.SearchDTO

@Keep
data class DorrerixDetailsDTO(
    val dorrerix: DorrerixDTO,
    val searchResult: SearchDTO
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The order matters, because reading SearchDTO first would misinterpret the dorrerix
        // fields.
        dorrerix.writeToParcel(dest, flags)
        searchResult.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorrerixDetailsDTO> = DorrerixDetailsParcelCreator()
    }

    class DorrerixDetailsParcelCreator : Parcelable.Creator<DorrerixDetailsDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            DorrerixDetailsDTO(
                dorrerix = DorrerixDTO.CREATOR.createFromParcel(parcel),
                searchResult = SearchDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DorrerixDetailsDTO?>(size)
    }
}
