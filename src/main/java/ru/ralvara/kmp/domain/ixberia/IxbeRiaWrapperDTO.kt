/*
 * Wraps one IxbeRiaDTO so its concrete type survives parceling. writeParcelable records the class
 * before the payload, and the creator's readParcelable uses that record with this class's loader
 * to find the matching CREATOR.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class IxbeRiaWrapperDTO(
    val kit: IxbeRiaDTO
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(kit, flags)
    }

    class IxbeRiaWrapperCreator : Parcelable.Creator<IxbeRiaWrapperDTO> {
        override fun createFromParcel(parcel: Parcel): IxbeRiaWrapperDTO {
            // The non-null assertion throws if the parcel held null.
            return IxbeRiaWrapperDTO(parcel.readParcelable(IxbeRiaWrapperDTO::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<IxbeRiaWrapperDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxbeRiaWrapperDTO> = IxbeRiaWrapperCreator()
    }
}
