/*
 * Wraps one required LayoutSettingsDTO; serializing and parcelizing need that nested type to be
 * serializable and Parcelable too.
 */
package ru.ralvara.kmp.domain.auth

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class LayoutDTO(
    val settings: LayoutSettingsDTO,
) : Parcelable
