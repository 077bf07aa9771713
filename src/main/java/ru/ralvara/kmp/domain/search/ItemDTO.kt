/*
 * Pairs a search event with an optional advertising entry and parcels both, reading them back in
 * the order they were written.
 */
package ru.ralvara.kmp.domain.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.banners.AdvertisingDTO

@Keep
data class ItemDTO(
    val itemObject: SearchEventDTO,
    val advertising: AdvertisingDTO?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.itemObject.writeToParcel(dest, flags)

        // A 0 or 1 flag precedes the advertising data so the reader can tell an absent entry from
        // a present one; without the flag, null could not be encoded.
        if (this.advertising == null) dest.writeInt(0)
        else {
            dest.writeInt(1)

            this.advertising.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<ItemDTO> = ItemDTOParcelCreator()
    }

    class ItemDTOParcelCreator : Parcelable.Creator<ItemDTO> {

        override fun createFromParcel(source: Parcel): ItemDTO {
            val searchEventDTO = SearchEventDTO.CREATOR.createFromParcel(source)
            // Any flag other than 0 is taken to mean that advertising data follows.
            val advertisingDTO = if (source.readInt() == 0) null
            else AdvertisingDTO.CREATOR.createFromParcel(source)

            return ItemDTO(
                itemObject = searchEventDTO,
                advertising = advertisingDTO
            )
        }

        override fun newArray(size: Int): Array<out ItemDTO?> {
            return arrayOfNulls(size)
        }
    }
}
