/*
 * Carries a certificate name and its remaining amount as a float across Android Parcels.
 * writeToParcel writes name and then remain, and CREATOR reads them back in that same order, so
 * the two sides must change together.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class CartCertificateInfo(
    val name: String,
    val remain: Float,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartCertificateInfo> =
            CartCertificateInfoCreator()
    }

    class CartCertificateInfoCreator :
        Parcelable.Creator<CartCertificateInfo> {
        /**
         * The name is asserted non-null with !!, so a parcel holding a null string here throws
         * instead of producing an instance.
         */
        override fun createFromParcel(parcel: Parcel) = CartCertificateInfo(
            name = parcel.readString()!!,
            remain = parcel.readFloat()
        )

        override fun newArray(size: Int) = arrayOfNulls<CartCertificateInfo>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeFloat(remain)
        }
    }
}
