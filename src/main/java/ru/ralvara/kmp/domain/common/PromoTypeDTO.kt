/*
 * Lists the promo kinds, each with a numeric type code, and parcels a constant by its name rather
 * than by its code or ordinal.
 */
package ru.ralvara.kmp.domain.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class PromoTypeDTO(val type: Int): Parcelable {
    PROMOCODE(2),
    PUSHKIN(3);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant's name, such as PUSHKIN, is written, and createFromParcel resolves it with
        // valueOf, which throws for a name that no constant has.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoTypeDTO> = object : Parcelable.Creator<PromoTypeDTO> {
            override fun createFromParcel(parcel: Parcel): PromoTypeDTO {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PromoTypeDTO?> {
                return Array(size) { null }
            }

        }

        private val ENTRIES = entries
    }
  }
