/*
 * Carries a page count and a total item count, and can travel both through kotlinx.serialization
 * and as an Android Parcelable. writeToParcel and the private Parcel constructor must handle the
 * two ints in the same order.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PaginationDTO(
    val pagesCount: Int,
    val totalCount: Int,
) : Parcelable {
    override fun describeContents(): Int{
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pagesCount)
        parcel.writeInt(totalCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginationDTO> = object : Parcelable.Creator<PaginationDTO> {
            override fun createFromParcel(parcel: Parcel): PaginationDTO {
                return PaginationDTO(parcel)
            }

            override fun newArray(size: Int): Array<PaginationDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

     private constructor(parcel: Parcel) : this(
        pagesCount  = parcel.readInt(),
        totalCount = parcel.readInt(),
    )

}
