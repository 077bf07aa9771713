/*
 * Holds a bubble's text and the Shape it points at, and flattens both into a Parcel.
 */
package ru.ralvara.feature.showcase.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import shape.Shape

@Keep
data class ShowcaseBubble(val bubbleText: String, val shape: Shape) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bubbleText)
        dest.writeParcelable(shape, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ShowcaseBubble> {
            // Fields are read back in the order writeToParcel wrote them, text then shape; the
            // class loader lets the shape's class be found, and a null read throws.
            override fun createFromParcel(source: Parcel) = ShowcaseBubble(
                source.readString()!!,
                source.readParcelable(ShowcaseBubble::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ShowcaseBubble>(size)
        }
    }
}
