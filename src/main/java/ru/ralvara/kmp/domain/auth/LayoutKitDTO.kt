/*
 * Holds one LayoutDTO, which wraps a LayoutSettingsDTO, so decoding or parcelling this class goes
 * through both levels.
 */
package ru.ralvara.kmp.domain.auth

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class LayoutKitDTO(
    val layout: LayoutDTO,
) : Parcelable
