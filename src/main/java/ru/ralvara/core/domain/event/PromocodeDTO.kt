/*
 * Holds an optional promo label and description as a data class and parcels both strings by hand
 * in a fixed order.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PromocodeDTO(
    val label: String?,
    val description: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(description)
    }

    override fun describeContents() = 0

    class PromocodeCreator : Parcelable.Creator<PromocodeDTO> {
        /**
         * Parcel.readString returns null where null was written, so a missing label or description
         * comes back as null instead of failing.
         */
        override fun createFromParcel(src: Parcel) = PromocodeDTO(
            src.readString(),
            src.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<PromocodeDTO>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromocodeDTO> = PromocodeCreator()
    }
}
