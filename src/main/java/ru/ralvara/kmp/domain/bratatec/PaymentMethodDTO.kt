/*
 * Describes a payment method and serializes it to a Parcel by hand, nesting its public settings at
 * the end of the same stream. writeToParcel and createFromParcel must keep an identical field
 * order: id, name, a presence flag plus the enum's name for type, the isPushkin flag, then the
 * settings written and read by PaymentMethodPublicSettingsDTO.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.checkout.PaymentMethodType

@Keep
data class PaymentMethodDTO(
    val id: Int,
    val name: String,
    val type: PaymentMethodType?,
    val isPushkin: Boolean,
    val publicSettings: PaymentMethodPublicSettingsDTO,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethodDTO> {
            override fun createFromParcel(parcel: Parcel): PaymentMethodDTO = PaymentMethodDTO(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                type = run {
                    if (parcel.readInt() == 0) null
                    else PaymentMethodType.valueOf(parcel.readString()!!)
                },
                isPushkin = parcel.readInt() != 0,
                publicSettings = PaymentMethodPublicSettingsDTO.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<PaymentMethodDTO?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // A nullable enum is encoded as a flag: 0 alone for null, or 1 followed by the constant's
        // name, which valueOf maps back on reading.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeInt(if (isPushkin) 1 else 0)
        publicSettings.writeToParcel(dest, flags)
    }
}
