/*
 * Packs a banner, with its event ids, type, media links and optional advertising and cashback,
 * into a Parcel and rebuilds it. The nested AdvertisingDTO and CashbackDTO are written inline into
 * the same stream, so the field order in writeToParcel and createFromParcel must match exactly.
 */
package ru.ralvara.kmp.domain.banners

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.events.CashbackDTO
import ru.ralvara.kmp.domain.search.EventType

@Keep
data class BannerDTO(
    val id: Int,
    val eventId: Int,
    val slug: String?,
    val type: EventType,
    val advertising: AdvertisingDTO?,
    val ageGroup: String,
    val imageUrl: String,
    val videoUrl: String,
    val url: String,
    val cashback: CashbackDTO? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(eventId)
        writeString(slug)
        // The enum is stored by name and restored with EventType.valueOf, which throws if the
        // string matches no constant.
        writeString(type.name)
        // A 0 or 1 int precedes each optional nested object. For example, with advertising null
        // the stream holds the flag 0 followed directly by ageGroup.
        if (advertising == null) {
            writeInt(0)
        } else {
            writeInt(1)
            advertising.writeToParcel(dest, flags)
        }
        writeString(ageGroup)
        writeString(imageUrl)
        writeString(videoUrl)
        writeString(url)
        if (cashback == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cashback.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerDTO> = BannerParcelCreator()
    }

    class BannerParcelCreator : Parcelable.Creator<BannerDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Arguments are evaluated top to bottom, which keeps the reads in write order. A flag
            // of 1 hands the parcel to the nested creator at the current position.
            BannerDTO(
                id = readInt(),
                eventId = readInt(),
                slug = readString(),
                type = EventType.valueOf(readString()!!),
                advertising = if (readInt() == 0) null else AdvertisingDTO.CREATOR.createFromParcel(parcel),
                ageGroup = readString()!!,
                imageUrl = readString()!!,
                videoUrl = readString()!!,
                url = readString()!!,
                cashback = if (readInt() == 0) null else CashbackDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BannerDTO?>(size)
    }
}
