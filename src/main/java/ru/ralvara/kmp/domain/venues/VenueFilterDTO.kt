/*
 * Immutable venue record (id, name, address) that can be passed as an Android Parcelable or
 * serialized with kotlinx.serialization.
 */
package ru.ralvara.kmp.domain.venues

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Keep
@Serializable
data class VenueFilterDTO(
    val id: Int,
    val name: String,
    val address: String
) : Parcelable
