/*
 * Lists the two media kinds an event can carry, each paired with its lowercase string value, and
 * made parcelable through Parcelize.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class EventMediaTypeDTO(val type: String) : Parcelable {
    IMAGE("image"),
    VIDEO("video");

    companion object {
        private val ENTRIES = entries
    }
}
