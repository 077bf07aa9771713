/*
 * Holds a sector schema's type and data string, serializable with kotlinx.serialization and
 * parcelable by hand, with the nullable enum written as a presence flag plus its name.
 */
package ru.ralvara.kmp.domain.schema

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SectorSchemaDTO(
    val type: SectorsSchemaType?,
    val data: String?,
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 marks a null type and no name follows it, while a 1 is followed by the enum name;
        // createFromParcel reads the flag first so the data string stays aligned.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.type.name)
        }
        dest.writeString(this.data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SectorSchemaDTO> {
            override fun createFromParcel(parcel: Parcel): SectorSchemaDTO {
                return SectorSchemaDTO(
                    if (parcel.readInt() == 0) null else SectorsSchemaType.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SectorSchemaDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
