package deeplink

import android.os.Parcel
import android.os.Parcelable

/** Where a push notification leads: a link the app opens itself, or an outside link. */
sealed class DeepLinkData {

    data class InternalDeepLink(val link: String) : DeepLinkData()

    /** Parceled inline (no class-name header) inside Action.ExternalDeepLinkAction. */
    data class ExternalDeepLink(val url: String, val catchDeepLink: Boolean) : DeepLinkData(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            out.writeInt(if (catchDeepLink) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ExternalDeepLink> {
                override fun createFromParcel(parcel: Parcel) = ExternalDeepLink(parcel.readString()!!, parcel.readInt() != 0)

                override fun newArray(size: Int): Array<ExternalDeepLink?> = arrayOfNulls(size)
            }
        }
    }
}
