/*
 * Holds an optional minimum and maximum nominal value and carries it across an Android Parcel; it
 * is also kotlinx-serializable. Each field is written as an int presence flag, followed by the
 * double only when the field is non-null. createFromParcel reads the fields back in the same
 * order.
 */
package ru.ralvara.kmp.domain.certificates.availableForPurchaseCertificatesDTO

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NominalRangeDTO (
    val min: Double?,
    val max: Double?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is fixed: min's flag and value are written before max's. createFromParcel must
     * read in exactly this sequence, or the values shift into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (min == null) {
            parcel.writeInt(0) // 0 - означает null
        } else {
            parcel.writeInt(1) // 1 - означает, что значение не null
            parcel.writeDouble(min) // записываем min
        }
        if (max == null) {
            parcel.writeInt(0) // 0 - означает null
        } else {
            parcel.writeInt(1) // 1 - означает, что значение не null
            parcel.writeDouble(max) // записываем max
        }
    }
    companion object CREATOR : Parcelable.Creator<NominalRangeDTO> {
        override fun createFromParcel(parcel: Parcel): NominalRangeDTO {
            var doubleMin: Double? = null
            // Any non-zero flag counts as present. For example, the sequence flag 1, 5.0, flag 0
            // gives min = 5.0 and max = null.
            if (parcel.readInt() != 0) {
                doubleMin = parcel.readDouble()
            }
            var doubleMax: Double? = null
            if (parcel.readInt() != 0) {
                doubleMax = parcel.readDouble()
            }
            return NominalRangeDTO(doubleMin, doubleMax)
        }

        override fun newArray(size: Int): Array<NominalRangeDTO?> {
            return arrayOfNulls(size)
        }
    }
}
