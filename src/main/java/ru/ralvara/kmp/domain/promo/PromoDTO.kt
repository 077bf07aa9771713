/*
 * Pairs a promo type with optional settings and can be carried by both kotlinx.serialization and
 * Android Parcel. In the parcel, the type's own data comes first, then an int flag, then the
 * settings only when the flag is 1.
 */
package ru.ralvara.kmp.domain.promo

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PromoDTO(
    val type: PromoTypeDTO,
    val settings: PromoSettingsDTO?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)

        // The flag lets createFromParcel tell a null settings from a present one; for example,
        // null settings writes the type and then 0, with nothing after it.
        if (settings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            settings.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PromoDTO> =
            object : Parcelable.Creator<PromoDTO> {
                override fun createFromParcel(parcel: Parcel): PromoDTO {
                    return PromoDTO(
                        type = PromoTypeDTO.CREATOR.createFromParcel(parcel),
                        settings = if (parcel.readInt() != 0) {
                            PromoSettingsDTO.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                    )
                }

                override fun newArray(size: Int): Array<PromoDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
