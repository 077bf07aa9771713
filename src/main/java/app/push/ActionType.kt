/*
 * Tags an action as a deep link or a button with a fixed type string, using stateless singleton
 * objects that can still travel in a Parcel. Each object writes one int, and its creator consumes
 * that int and returns the same singleton. As a result, identity comparisons still hold after
 * unparcelling.
 */
package app.push

import android.os.Parcel
import android.os.Parcelable

sealed class ActionType(val type: String) : Parcelable {

    object DeepLinkType : ActionType("deeplink") {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkType> = object : Parcelable.Creator<DeepLinkType> {
            override fun createFromParcel(parcel: Parcel): DeepLinkType {
                // The object has no state; the written int is only a marker.
                parcel.readInt()
                return DeepLinkType
            }

            override fun newArray(size: Int): Array<DeepLinkType?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes exactly one int, so the parcel advances by the same amount that
            // createFromParcel reads back, keeping any later fields aligned.
            out.writeInt(1)
        }
    }

    object ButtonType : ActionType("button") {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonType> = object : Parcelable.Creator<ButtonType> {
            override fun createFromParcel(parcel: Parcel): ButtonType {
                // The object has no state; the written int is only a marker.
                parcel.readInt()
                return ButtonType
            }

            override fun newArray(size: Int): Array<ButtonType?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    companion object Companion
}
