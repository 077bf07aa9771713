/*
 * Pairs an app name with the Intent that launches it and parcels both by hand, writing the string
 * first and the Intent second.
 */
package ru.ralvara.core.domain.event

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class NavAppDTO(
    val appName: String,
    val navIntent: Intent
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeParcelable(navIntent, flags)
    }

    override fun describeContents() = 0

    class NavAppCreator: Parcelable.Creator<NavAppDTO> {
        /**
         * The Intent is read back with this class's class loader, and a missing name or Intent
         * throws on the non-null assertions.
         */
        override fun createFromParcel(src: Parcel) = NavAppDTO(
            src.readString()!!,
            src.readParcelable<Intent>(NavAppDTO::class.java.classLoader)!!
        )
        override fun newArray(size: Int) = arrayOfNulls<NavAppDTO>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NavAppDTO> = NavAppCreator()
    }
}
