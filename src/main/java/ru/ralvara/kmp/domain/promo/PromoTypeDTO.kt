/*
 * Lists promo kinds, each tied to a numeric type code, and lets them cross a Parcel by enum name.
 */
package ru.ralvara.kmp.domain.promo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class PromoTypeDTO(val type: Int): Parcelable {
    PROMOCODE(1),
    PUSHKIN(3),
    ;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant's name, not its type code, so createFromParcel rebuilds it with
        // valueOf.
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Returns null for a code no entry has, e.g. 2, since only 1 and 3 are defined.
         */
        fun findByType(type: Int): PromoTypeDTO? {
            return entries.firstOrNull { it.type == type }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoTypeDTO> {
            override fun createFromParcel(parcel: Parcel): PromoTypeDTO {
                return PromoTypeDTO.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PromoTypeDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
