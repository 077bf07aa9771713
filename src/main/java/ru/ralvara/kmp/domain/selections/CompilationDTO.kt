/*
 * Carries a SearchDTO together with a title between Android components by flattening both into one
 * Parcel, the search data first and the title after it.
 */
package ru.ralvara.kmp.domain.selections

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.search.SearchDTO

@Keep
data class CompilationDTO(
    val compilation: SearchDTO,
    val title: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        compilation.writeToParcel(dest, flags)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<CompilationDTO> {
        /**
         * Reads in the order writeToParcel wrote, so the search data takes its own fields from the
         * parcel before the title is read.
         */
        override fun createFromParcel(parcel: Parcel): CompilationDTO {
            return CompilationDTO(
                SearchDTO.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CompilationDTO?> {
            return arrayOfNulls(size)
        }
    }
}
