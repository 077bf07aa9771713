/*
 * Describes a story with its marketing type, main page URL, optional advertising fields and a list
 * of sub-stories, and parcels the whole tree. writeToParcel stores the enum by name and the list
 * as a count followed by each SubStoryDTO written inline. The creator mirrors that order, so both
 * sides must change together.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import common.MarketingType

@Keep
class StoryDTO (
    val id: Int,
    val title: String,
    val marketingType: MarketingType,
    val mainPageUrl: String,
    val advertToken: String?,
    val advertCompany: String?,
    val advertInn: String?,
    val stories: List<SubStoryDTO>
) : Parcelable {

    class StoryDtoCreator : Parcelable.Creator<StoryDTO> {
        override fun createFromParcel(parcel: Parcel): StoryDTO {
             return StoryDTO(
                 parcel.readInt(),
                 parcel.readString()!!,
                 MarketingType.valueOf(parcel.readString()!!),
                 parcel.readString()!!,
                 parcel.readString(),
                 parcel.readString(),
                 parcel.readString(),
                 mutableListOf<SubStoryDTO>().apply {
                     // The count written by writeToParcel tells how many SubStoryDTO records
                     // follow; with two sub-stories it reads 2 and then calls the nested creator
                     // twice on the same parcel.
                     val count = parcel.readInt()
                     repeat(count) {
                         add(SubStoryDTO.CREATOR.createFromParcel(parcel))
                     }
                 }
             )
        }

        override fun newArray(size: Int): Array<StoryDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(marketingType.name)
        dest.writeString(mainPageUrl)
        dest.writeString(advertToken)
        dest.writeString(advertCompany)
        dest.writeString(advertInn)
        dest.writeInt(stories.size)
        stories.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StoryDTO> = StoryDtoCreator()
    }
}
