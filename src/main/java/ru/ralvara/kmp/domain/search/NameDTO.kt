/*
 * Carries an optional name across Android Parcel boundaries by writing its single nullable string
 * and reading it back through CREATOR.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Название
 */
@Keep
public data class NameDTO(
    val name: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
        }
    }

    class NameDTOCreator : Parcelable.Creator<NameDTO> {

        override fun createFromParcel(parcel: Parcel): NameDTO {
            return NameDTO(
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NameDTO?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NameDTO> = NameDTOCreator()

    }
}
