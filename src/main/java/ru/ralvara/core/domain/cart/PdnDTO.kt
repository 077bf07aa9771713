/*
 * Packs an id, a series flag and a name into a Parcel and rebuilds them through CREATOR, which
 * reads the fields in the same order writeToParcel writes them.
 */
package ru.ralvara.core.domain.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PdnDTO(
    val id: Int,
    val hasSeries: Boolean,
    val name: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The Boolean goes out as 1 or 0, and the reader takes any nonzero int as true.
        dest.writeInt((if (hasSeries) 1 else 0))
        dest.writeString(name)
    }

    class PdnParcelCreator : Parcelable.Creator<PdnDTO> {
        override fun createFromParcel(`in`: Parcel): PdnDTO {
            return PdnDTO(
                id = `in`.readInt(),
                hasSeries = `in`.readInt() != 0,
                name = `in`.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PdnDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PdnDTO> = PdnParcelCreator()
    }

}
