/*
 * Describes a ticket quota for a sector and parcels it by hand, including one list and two maps.
 * Each collection is written as its size followed by its elements or key-value pairs. The private
 * Parcel extensions in CREATOR read them back in that exact shape and order after the three scalar
 * fields.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class  QuotaDTO(
    val sectorId: Int,

    val ticketsCount: Int,

    val saleStep: Int,

    val tariffGroupIds: List<Int>,

    val ticketTypesByTariffGroupId: Map<String, String>,

    val ticketCountByTariffGroupId: Map<Int, Int>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuotaDTO> {
            override fun createFromParcel(parcel: Parcel) = QuotaDTO(
                sectorId = parcel.readInt(),
                ticketsCount = parcel.readInt(),
                saleStep = parcel.readInt(),
                tariffGroupIds = parcel.createIntList(),
                ticketTypesByTariffGroupId = parcel.createString(),
                ticketCountByTariffGroupId = parcel.createInt(),
            )

            override fun newArray(size: Int): Array<QuotaDTO?> = arrayOfNulls(size)

            /**
             * Вычитывает из [Parcel] List<Integer>: размер, затем элементы
             */
            private fun Parcel.createIntList(): List<Int> {
                // The count written first bounds the loop, so reading consumes exactly size Ints;
                // for tariffGroupIds = [3, 7] the stream holds 2, 3, 7.
                val size = readInt()
                val list = ArrayList<Int>(size)
                repeat(size) {
                    list.add(readInt())
                }
                return list
            }

            /**
             * Вычитывает из [Parcel] Map<String, String>
             */
            private fun Parcel.createString(): Map<String, String> {
                val size = readInt()
                val map = mutableMapOf<String, String>()
                repeat(size) {
                    // Keys and values are read as non-null strings; !! throws if the stream holds
                    // a null in their place.
                    val key = readString()!!
                    val value = readString()!!
                    // A repeated key overwrites the earlier value, so the map may end up smaller
                    // than size.
                    map[key] = value
                }
                return map
            }

            /**
             * Вычитывает из [Parcel] Map<Integer, Integer>
             */
            private fun Parcel.createInt(): Map<Int, Int> {
                val size = readInt()
                // mutableMapOf keeps insertion order, so entries come back in the order they were
                // written.
                val map = mutableMapOf<Int, Int>()
                repeat(size) {
                    val key = readInt()
                    val value = readInt()
                    map[key] = value
                }
                return map
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sectorId)
        dest.writeInt(ticketsCount)
        dest.writeInt(saleStep)
        dest.writeInt(tariffGroupIds.size)
        for (tariffGroupId in tariffGroupIds) {
            dest.writeInt(tariffGroupId)
        }
        dest.writeInt(ticketTypesByTariffGroupId.size)
        for ((key, value) in ticketTypesByTariffGroupId) {
            dest.writeString(key)
            dest.writeString(value)
        }
        // For ticketCountByTariffGroupId = {3: 10} this writes 1, 3, 10, which createInt reads
        // back as one entry.
        dest.writeInt(ticketCountByTariffGroupId.size)
        for ((key, value) in ticketCountByTariffGroupId) {
            dest.writeInt(key)
            dest.writeInt(value)
        }
    }
}
