/*
 * Holds a cart line's quantity, price group and optional tariff and writes them to an Android
 * Parcel. The creator reads back the same sequence by position, so a field added on one side must
 * be added on the other at the same place.
 */
package ru.ralvara.core.domain.cart

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep

@Keep
data class CartPriceGroupDTO(
    val quantity: Int,
    val priceGroupId: Int,
    val tariffId: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        dest.writeInt(priceGroupId)
        // A tariffId that is set is written as a 1 marker plus the value, and a missing one as a
        // lone 0. For example, quantity 2, group 5 and no tariff write 2, 5, 0.
        tariffId?.let { tariffId ->
            dest.writeInt(1)
            dest.writeInt(tariffId)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Creator<CartPriceGroupDTO> = CartPriceGroupCreator()
    }

    class CartPriceGroupCreator : Creator<CartPriceGroupDTO> {

        override fun createFromParcel(parcel: Parcel): CartPriceGroupDTO = with(parcel) {
            CartPriceGroupDTO(
                quantity = readInt(),
                priceGroupId = readInt(),
                tariffId = if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int): Array<CartPriceGroupDTO?> = arrayOfNulls(size)
    }
}
