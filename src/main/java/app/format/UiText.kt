/*
 * Describes UI text either as literal characters or as a string or plural resource id with format
 * arguments. Each subtype writes itself to a Parcel, and its CREATOR reads the fields back in
 * exactly the same order, so the values can travel in Bundles and Intents. equals and hashCode
 * compare argument arrays by content rather than identity, so two instances built from the same
 * resource and arguments are equal.
 */
package app.format

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed class UiText : Parcelable {
    class PlainText(val text: CharSequence?) : UiText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlainText) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text?.hashCode() ?: 0
        }

        /**
         * A null text prints as the empty string.
         */
        override fun toString(): String {
            return text?.toString() ?: ""
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // TextUtils keeps supported spans and handles a null text, which CHAR_SEQUENCE_CREATOR
            // reads back as null.
            TextUtils.writeToParcel(text, dest, flags)
        }

        internal companion object CREATOR : Parcelable.Creator<PlainText> {
            override fun createFromParcel(parcel: Parcel): PlainText
                = PlainText(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<PlainText?>
                = arrayOfNulls(size)
        }
    }

    class StringResText(
        @StringRes val resId: Int,
        vararg val args: Any,
    ) : UiText() {
        override fun equals(other: Any?): Boolean {
            // args are compared element by element with equals, one level deep, so nested arrays
            // inside them are compared by identity.
            if (other !is StringResText) return false

            if (resId != other.resId) return false
            if (!args.contentEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resId
            result = 31 * result + args.contentHashCode()
            return result
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
            dest.writeInt(args.size)
            // Each argument must be a type Parcel.writeValue supports, or writing throws. Reading
            // expects resId, then the count, then that many values.
            args.forEach { dest.writeValue(it) }
        }

        internal companion object CREATOR : Parcelable.Creator<StringResText> {
            override fun createFromParcel(parcel: Parcel): StringResText {
                val resId = parcel.readInt()
                val size = parcel.readInt()
                // Values are read with this class's loader, so Parcelable arguments defined in the
                // app can be rebuilt.
                val args = Array<Any?>(size) { parcel.readValue(StringResText::class.java.classLoader) }
                @Suppress("UNCHECKED_CAST")
                return StringResText(resId, *(args as Array<Any>))
            }

            override fun newArray(size: Int): Array<StringResText?>
                = arrayOfNulls(size)
        }
    }

    class PluralText(
        @PluralsRes val resId: Int,
        val amount: Number,
        vararg val args: Any,
    ) : UiText() {
        override fun equals(other: Any?): Boolean {
            if (other !is PluralText) return false

            if (resId != other.resId) return false
            // Number equality includes the boxed type, so an amount of 1 as Int and 1L as Long are
            // not equal.
            if (amount != other.amount) return false
            if (!args.contentEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resId
            result = 31 * result + amount.hashCode()
            result = 31 * result + args.contentHashCode()
            return result
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
            // Written as Serializable so the exact Number subtype survives the round trip.
            // createFromParcel casts it back to Number.
            dest.writeSerializable(amount)
            dest.writeInt(args.size)
            args.forEach { dest.writeValue(it) }
        }

        internal companion object CREATOR : Parcelable.Creator<PluralText> {
            override fun createFromParcel(parcel: Parcel): PluralText {
                val resId = parcel.readInt()
                val amount = parcel.readSerializable() as Number
                val size = parcel.readInt()
                val args = Array<Any?>(size) { parcel.readValue(PluralText::class.java.classLoader) }
                @Suppress("UNCHECKED_CAST")
                return PluralText(resId, amount, *(args as Array<Any>))
            }

            override fun newArray(size: Int): Array<PluralText?>
                = arrayOfNulls(size)
        }
    }

    internal companion object {
        /**
         * One shared empty instance. Because PlainText compares by content, a fresh PlainText("")
         * equals it too.
         */
        internal val EMPTY = PlainText("")
    }
}
