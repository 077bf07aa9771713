/*
 * Pairs optional lower and upper price bounds and parcels them with writeParcelable. That call
 * records each bound's class name, or a null marker, so readParcelable can rebuild the bound
 * through the supplied class loader.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FilterPriceRange(
    val from: FilterPriceType?,
    val to: FilterPriceType?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterPriceRange> = FilterPriceRangeCreator()
    }

    class FilterPriceRangeCreator : Parcelable.Creator<FilterPriceRange> {
        /**
         * from is read before to, mirroring the write order; either bound can come back null.
         */
        override fun createFromParcel(parcel: Parcel) = FilterPriceRange(
            from = parcel.readParcelable(FilterPriceRange::class.java.classLoader),
            to = parcel.readParcelable(FilterPriceRange::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<FilterPriceRange>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(from, flags)
            writeParcelable(to, flags)
        }
    }
}
