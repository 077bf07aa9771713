/*
 * Flattens a sector record into an Android Parcel and rebuilds it, and createFromParcel reads the
 * fields back in exactly the order writeToParcel writes them. The enum fields use their own
 * writers and CREATORs, so each is stored as its constant name. Each of the two nullable enums is
 * preceded by an int marker.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SectorDTO(
    val id: Int,
    val name: String,
    val type: SectorTypeDTO,
    val saleType: SectorSaleTypeDTO?,
    val isDisabled: Boolean,
    val hideSeatsCount: Boolean,
    val protectionType: SectorProtectionType?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The parcel carries no field names, so any change to the order or number of writes here must
     * be matched in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        type.writeToParcel(dest, flags)
        // The 0/1 marker tells the reader whether an enum name follows; a null saleType writes
        // only 0, and the reader then goes straight on to isDisabled.
        if (saleType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            saleType.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isDisabled) 1 else 0)
        dest.writeInt(if (hideSeatsCount) 1 else 0)
        if (protectionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            protectionType.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SectorDTO> {
            override fun createFromParcel(parcel: Parcel) = SectorDTO(
                parcel.readInt(),
                parcel.readString()!!,
                SectorTypeDTO.CREATOR.createFromParcel(parcel),
                (if (parcel.readInt() == 0) null
                else SectorSaleTypeDTO.CREATOR.createFromParcel(parcel)),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                (if (parcel.readInt() == 0) null
                else SectorProtectionType.CREATOR.createFromParcel(parcel)),
            )
            override fun newArray(size: Int): Array<SectorDTO?> = arrayOfNulls(size)
        }
    }
}
