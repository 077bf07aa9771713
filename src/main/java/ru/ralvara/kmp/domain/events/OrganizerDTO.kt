/*
 * Carries an organizer's id, name and tin, and is both Parcelable for Android and Serializable for
 * kotlinx.serialization.
 */
package ru.ralvara.kmp.domain.events

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Parcelize
@Serializable
data class OrganizerDTO(
    val id: String,
    val name: String,
    val tin: String
) : Parcelable
