/*
 * Holds a promo's discount label, promo code and discount text, all nullable strings, and flattens
 * them into a Parcel and back through CREATOR.
 */
package ru.ralvara.kmp.domain.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PromoSettingsDTO(
    val discountLabel: String?,
    val promoCode: String?,
    val discount: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Each string is written in declaration order, nulls included, and createFromParcel
            // reads them back by position, so the two sides must stay aligned.
            writeString(discountLabel)
            writeString(promoCode)
            writeString(discount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoSettingsDTO> = object : Parcelable.Creator<PromoSettingsDTO> {
            override fun createFromParcel(parcel: Parcel): PromoSettingsDTO {
                // Nulls survive the round trip, so settings with no promo code come back with
                // promoCode null.
                return PromoSettingsDTO(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PromoSettingsDTO?> {
                return Array(size) { null }
            }

        }
    }
}
