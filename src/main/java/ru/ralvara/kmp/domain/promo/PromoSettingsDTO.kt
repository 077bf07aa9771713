/*
 * Holds promo settings (label, code, discount text and a service-fee flag) as a value that
 * kotlinx.serialization can encode and that Android can pass through a Parcel with hand-written
 * writeToParcel and CREATOR, where createFromParcel must read the fields in the same order
 * writeToParcel writes them.
 */
package ru.ralvara.kmp.domain.promo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PromoSettingsDTO(
    val discountLabel: String?,
    val promoCode: String?,
    val discount: String?,
    val enabledServiceFee: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.discountLabel)
        dest.writeString(this.promoCode)
        dest.writeString(this.discount)
        // The flag goes into the parcel as an int, 1 for true and 0 for false; createFromParcel
        // treats any non-zero int as true.
        dest.writeInt((if (enabledServiceFee) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoSettingsDTO> =
            object : Parcelable.Creator<PromoSettingsDTO> {
                override fun createFromParcel(parcel: Parcel): PromoSettingsDTO {
                    return PromoSettingsDTO(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        (parcel.readInt() != 0)
                    )
                }

                override fun newArray(size: Int): Array<PromoSettingsDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
