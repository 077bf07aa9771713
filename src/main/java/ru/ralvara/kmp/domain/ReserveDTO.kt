/*
 * Holds a reservation's type, optional currency, seat list and cart timeout, and moves it across
 * Android Parcels. writeToParcel writes the fields in a fixed order and nests each
 * ReserveSeatDTO's own writeToParcel, while the private constructor reads them back in exactly
 * that order. Any field added to one must therefore go at the same position in the other. The
 * nested CategoryDTO and SeatDTO follow the same write-then-read pattern for their own fields.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ReserveDTO(
    val type: String,
    val currency: Double?,
    val seatList: List<ReserveSeatDTO>,
    val cartTimeout: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // A null currency is written as a 0 flag with no double after it, and a present one as
        // flag 1 followed by the value, so the reader knows whether to consume a double.
        if (currency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(currency)
        }
        // The size prefix tells the reader how many seat records follow; for example, two seats
        // write 2 and then two full ReserveSeatDTO records before cartTimeout.
        parcel.writeInt(seatList.size)
        seatList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(cartTimeout)
    }

    companion object CREATOR : Parcelable.Creator<ReserveDTO> {
        override fun createFromParcel(parcel: Parcel): ReserveDTO {
            return ReserveDTO(parcel)
        }

        override fun newArray(size: Int): Array<ReserveDTO?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    class CategoryDTO(
        val categoryPriceId: Long,
        val tariffPlanId: Long,
        val quantity: Int,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(categoryPriceId)
            parcel.writeLong(tariffPlanId)
            parcel.writeInt(quantity)
        }

        companion object CREATOR : Parcelable.Creator<CategoryDTO> {
            override fun createFromParcel(parcel: Parcel): CategoryDTO {
                return CategoryDTO(parcel)
            }

            override fun newArray(size: Int): Array<CategoryDTO?> {
                return arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(
            categoryPriceId = parcel.readLong(),
            tariffPlanId = parcel.readLong(),
            quantity = parcel.readInt(),
        )
    }

    @Keep
    class SeatDTO(
        val seatId: Long,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(seatId)
        }

        companion object CREATOR : Parcelable.Creator<SeatDTO> {
            override fun createFromParcel(parcel: Parcel): SeatDTO {
                return SeatDTO(parcel)
            }

            override fun newArray(size: Int): Array<SeatDTO?> {
                return arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(
            seatId = parcel.readLong(),
        )
    }

    private constructor(parcel: Parcel) : this(
        type = parcel.readString()!!,
        currency = if (parcel.readInt() == 0)  null else parcel.readDouble(),
        seatList = List(parcel.readInt()) { ReserveSeatDTO.CREATOR.createFromParcel(parcel) },
        cartTimeout = parcel.readInt(),
    )
}
