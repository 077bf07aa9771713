/*
 * Lists the three supplementary service types and converts them to and from Parcel data and API
 * strings. A value goes into a Parcel as its constant name, so reading works only when the stored
 * name matches an existing constant.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class BackofficeSupplementaryServiceType : Parcelable {
    SINGLE_FOR_TICKET, SINGLE_FOR_ORDER, UNLIMITED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackofficeSupplementaryServiceType> = object : Parcelable.Creator<BackofficeSupplementaryServiceType> {
            // valueOf throws IllegalArgumentException for a name with no matching constant, and a
            // null string fails at the !! check.
            override fun createFromParcel(source: Parcel): BackofficeSupplementaryServiceType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<BackofficeSupplementaryServiceType?> = arrayOfNulls(size)
        }

        // Any type name other than the two single variants maps to UNLIMITED
        fun fromApiName(type: String): BackofficeSupplementaryServiceType = when (type) {
            "SingleForTicket" -> SINGLE_FOR_TICKET
            "SingleForOrder" -> SINGLE_FOR_ORDER
            else -> UNLIMITED
        }
    }

}
