/*
 * Carries one supplementary service (id, name, price, type) and flattens it into an Android Parcel
 * and back; createFromParcel must read the fields in the same order that writeToParcel writes
 * them, and the type is stored in the enum's own format.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BackofficeSupplementaryServiceDTO(
    val id: Int,
    val name: String,
    val price: Double,
    val type: BackofficeSupplementaryServiceType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(price)
        // Appends the type's name string after the price, so it must stay last to match the read
        // order in createFromParcel.
        type.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<BackofficeSupplementaryServiceDTO> {
        override fun createFromParcel(source: Parcel): BackofficeSupplementaryServiceDTO {
            val id = source.readInt()
            val name = source.readString()!!
            val price = source.readDouble()
            val type = BackofficeSupplementaryServiceType.CREATOR.createFromParcel(source)
            return BackofficeSupplementaryServiceDTO(id, name, price, type)
        }
        override fun newArray(size: Int): Array<BackofficeSupplementaryServiceDTO?> = arrayOfNulls(size)
    }
}
