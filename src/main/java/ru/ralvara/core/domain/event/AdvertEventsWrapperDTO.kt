/*
 * Defines a three-level Parcelable tree: a wrapper holds selections, and each selection holds
 * advert events. At every level, writeToParcel writes a count and then each child in list order.
 * The matching Creator reads that count and calls the child Creator once per item, so reads must
 * follow writes exactly, field by field. Every string is read back with a non-null assertion.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class AdvertEventsWrapperDTO(
    val selections: List<SelectionDTO>,
) : Parcelable {

    @Keep
    class SelectionDTO(
        val selectId: Int,
        val events: List<AdvertEventDTO>,
    ) : Parcelable {

        @Keep
        class AdvertEventDTO(
            val eventId: Int,
            val type: String,
            val inn: String,
            val companyName: String,
            val token: String,
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The int followed by four strings is the exact order createFromParcel reads.
                // Reordering either side shifts every later value onto the wrong field.
                dest.writeInt(eventId)
                dest.writeString(type)
                dest.writeString(inn)
                dest.writeString(companyName)
                dest.writeString(token)
            }

            class AdvertEventDTOCreator : Parcelable.Creator<AdvertEventDTO> {

                override fun createFromParcel(parcel: Parcel): AdvertEventDTO {
                    // Named arguments are evaluated top to bottom, so this list must stay in the
                    // same order as the writes above.
                    return AdvertEventDTO(
                        eventId = parcel.readInt(),
                        type = parcel.readString()!!,
                        inn = parcel.readString()!!,
                        companyName = parcel.readString()!!,
                        token = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<AdvertEventDTO?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<AdvertEventDTO> = AdvertEventDTOCreator()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(selectId)
            // Events are written inline with no markers between them, so this size is the only way
            // the reader knows how many follow. For example, two events produce selectId, then 2,
            // then two event records.
            dest.writeInt(events.size)
            events.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        class SelectionDTOCreator : Parcelable.Creator<SelectionDTO> {
            override fun createFromParcel(parcel: Parcel): SelectionDTO {
                // selectId is read before the count because it is written first. The range runs
                // the event creator once per counted item, and a count of 0 gives an empty list.
                return SelectionDTO(
                    selectId = parcel.readInt(),
                    events = (0 until parcel.readInt()).map { AdvertEventDTO.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<SelectionDTO?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SelectionDTO> = SelectionDTOCreator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The wrapper uses the same count-then-children layout, so its data is a count followed by
        // each selection's full nested record.
        dest.writeInt(selections.size)
        selections.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class AdvertEventsWrapperDTOCreator : Parcelable.Creator<AdvertEventsWrapperDTO> {
        override fun createFromParcel(parcel: Parcel): AdvertEventsWrapperDTO {
            return AdvertEventsWrapperDTO(
                selections = (0 until parcel.readInt()).map { SelectionDTO.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<AdvertEventsWrapperDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdvertEventsWrapperDTO> = AdvertEventsWrapperDTOCreator()
    }
}
