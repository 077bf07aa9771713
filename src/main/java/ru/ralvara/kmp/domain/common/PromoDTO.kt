/*
 * Bundles a promo type with its settings for passing through a Parcel, and hands each part's
 * encoding to that part's own writeToParcel and CREATOR.
 */
package ru.ralvara.kmp.domain.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PromoDTO(
    val type: PromoTypeDTO,
    val settings: PromoSettingsDTO
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The type goes in before the settings, and createFromParcel reads from the same
            // parcel in that order, so swapping either side would misread both parts.
            type.writeToParcel(dest, flags)
            settings.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDTO> = object : Parcelable.Creator<PromoDTO> {
            override fun createFromParcel(parcel: Parcel): PromoDTO {
                return PromoDTO(
                    PromoTypeDTO.CREATOR.createFromParcel(parcel),
                    PromoSettingsDTO.CREATOR.createFromParcel(parcel)
                )
            }

            // The returned slots are all null until a caller fills them.
            override fun newArray(size: Int): Array<PromoDTO?> {
                return Array(size) { null }
            }

        }
    }
}
