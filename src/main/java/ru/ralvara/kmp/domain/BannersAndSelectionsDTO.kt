/*
 * Holds a list of banners and a selections object, and packs both into an Android Parcel.
 * writeToParcel writes the banner count, then each banner, then the selections. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package ru.ralvara.kmp.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.banners.BannerDTO
import ru.ralvara.kmp.domain.selections.SelectionsDTO

@Keep
data class BannersAndSelectionsDTO (
    val banners: List<BannerDTO>,
    val selections: SelectionsDTO
) : Parcelable {
    /**
     * Reads the count first, then builds that many banners, so a written count of 0 gives an empty
     * list before the selections are read.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { BannerDTO.CREATOR.createFromParcel(parcel) },
        SelectionsDTO.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(banners.size)
        banners.forEach { it.writeToParcel(parcel, flags) }
        selections.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannersAndSelectionsDTO> {
        override fun createFromParcel(parcel: Parcel): BannersAndSelectionsDTO {
            return BannersAndSelectionsDTO(parcel)
        }

        override fun newArray(size: Int): Array<BannersAndSelectionsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
