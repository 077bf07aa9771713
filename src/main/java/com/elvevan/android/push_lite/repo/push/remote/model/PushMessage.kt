/*
 * Holds one push message and lets it pass between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order, so a
 * field change has to be made in both. Booleans travel as ints, and the optional attribute map is
 * preceded by a presence flag and then its size.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class PushMessage(
    val fullMessage: String?,
    val messageId: String,
    val read: Boolean,
    val secured: Boolean,
    val sentAt: Long,
    val sessionKey: String?,
    val shortMessage: String,
    val pushAttributes: Map<String, String>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fullMessage)
        dest.writeString(messageId)
        dest.writeInt(if (read) 1 else 0)
        dest.writeInt(if (secured) 1 else 0)
        dest.writeLong(sentAt)
        dest.writeString(sessionKey)
        dest.writeString(shortMessage)
        // A flag of 0 means a null map. A flag of 1 is followed by the entry count and then
        // key/value pairs, so an empty map writes 1 then 0.
        pushAttributes.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.entries.forEach { entry ->
                    dest.writeString(entry.key)
                    dest.writeString(entry.value)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(source: Parcel): PushMessage = with(source) {
            PushMessage(
                readString(),
                readString()!!,
                readInt() != 0,
                readInt() != 0,
                readLong(),
                readString(),
                readString()!!,
                if (readInt() == 0) null else {
                    val count = readInt()
                    LinkedHashMap<String, String>(count).apply {
                        repeat(count) {
                            // Arguments are evaluated key first, matching the write order. Every
                            // key and value must have been written non-null, or the !! assertion
                            // throws.
                            put(readString()!!, readString()!!)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = Creator()
    }
}
