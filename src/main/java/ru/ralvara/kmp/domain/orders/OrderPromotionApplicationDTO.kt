/*
 * Carries a promotion's effect on an order through an Android Parcel. A Parcel has no field names,
 * so values are read back strictly in the order they were written, and writeToParcel and the
 * nested creator must stay in step. The order is code, commonDiscount, the placement discount
 * list, commonPriceDiscount, then additionalPriceDiscount. The companion's CREATOR is what the
 * platform uses to rebuild instances.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderPromotionApplicationDTO(
    val code: String,
    val commonDiscount: Double?,
    val placementDiscount: List<OrderPlacementDiscountDTO>,
    val commonPriceDiscount: Double?,
    val additionalPriceDiscount: Double?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(code)
        // Each nullable Double goes out as an Int flag: 0 alone for null, or 1 followed by the
        // value. The creator checks the flag before deciding whether to read a Double.
        if (commonDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(commonDiscount)
        }
        // The count goes first so the reader knows how many nested entries follow; an empty list
        // writes just 0.
        dest.writeInt(placementDiscount.size)
        placementDiscount.forEach { it.writeToParcel(dest, flags) }
        if (commonPriceDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(commonPriceDiscount)
        }
        if (additionalPriceDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(additionalPriceDiscount)
        }
    }

    class OrderPromotionApplicationCreator: Parcelable.Creator<OrderPromotionApplicationDTO> {
        /**
         * readString()!! throws if the stored string was null, which cannot happen here because
         * code is non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): OrderPromotionApplicationDTO =
            OrderPromotionApplicationDTO(
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                parcel.readInt().let { size ->
                    val list = mutableListOf<OrderPlacementDiscountDTO>()
                    for (i in 0 until size) {
                        // Each nested entry is rebuilt by its own CREATOR, which must consume
                        // exactly what its writeToParcel produced, or every later field is read
                        // from the wrong position.
                        list.add(OrderPlacementDiscountDTO.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
            )

        override fun newArray(size: Int): Array<OrderPromotionApplicationDTO?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPromotionApplicationDTO> = OrderPromotionApplicationCreator()
    }
}
