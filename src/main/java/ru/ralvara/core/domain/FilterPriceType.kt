/*
 * Models a price filter bound as one of three cases (an unbounded Infinity, a Zero, or a Number
 * keeping the raw text) and lets each pass through an Android Parcel. The two singletons write one
 * placeholder int, and their creators read it back and return the same object, so a round trip
 * keeps identity and `==` works. Number parcels only its string. The companion's parse turns user
 * input into one of these cases.
 */
package ru.ralvara.core.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import logging.Logger

sealed interface FilterPriceType : Parcelable {

    @Keep
    object Infinity : FilterPriceType {
        @JvmField
        val CREATOR: Parcelable.Creator<Infinity> = InfinityCreator()
        class InfinityCreator : Parcelable.Creator<Infinity> {
            override fun createFromParcel(parcel: Parcel): Infinity {
                // The int is read only to stay in step with writeToParcel; its value is ignored.
                parcel.readInt()
                return Infinity
            }

            override fun newArray(size: Int): Array<Infinity?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Keep
    object Zero : FilterPriceType {
        @JvmField
        val CREATOR: Parcelable.Creator<Zero> = ZeroCreator()
        class ZeroCreator : Parcelable.Creator<Zero> {
            override fun createFromParcel(parcel: Parcel): Zero {
                parcel.readInt()
                return Zero
            }

            override fun newArray(size: Int): Array<Zero?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    @Keep
    data class Number(val value: String) : FilterPriceType {
        override fun describeContents() = 0

        class NumberCreator : Parcelable.Creator<Number> {
            override fun createFromParcel(parcel: Parcel): Number {
                return Number(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Number?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Number> = NumberCreator()
        }
    }


    companion object PriceTypeFactory {
        // A blank value means Zero or Infinity depending on the flag; negative numbers are clamped to "0".
        fun parse(value: String, zeroIfBlank: Boolean): FilterPriceType {
            return try {
                if (value.isBlank()) {
                    if (zeroIfBlank) {
                        Zero
                    } else {
                        Infinity
                    }
                } else if (value.contains("\u221e"))
                    Infinity
                else {
                    // toFloat only validates and compares, and the stored Number keeps the
                    // original text, so "0500" stays "0500" while "-3" becomes "0".
                    if (value.toFloat() < 0)
                        Number(0.toString())
                    else
                        Number(value)
                }

            } catch (e: NumberFormatException) {
                // Text that is not a float, such as "abc", is logged and then falls back to
                // Infinity.
                Logger.error(e, "exception while getFilterPriceTypeByStringValue")
                Infinity
            }
        }
    }

}
