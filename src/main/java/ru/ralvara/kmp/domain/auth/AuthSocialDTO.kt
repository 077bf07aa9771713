/*
 * Pairs a URL with a nullable SocialType, serializable by kotlinx.serialization and parcelable
 * between Android components.
 */
package ru.ralvara.kmp.domain.auth

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class AuthSocialDTO(
    val url: String,
    val type: SocialType?
) : Parcelable
