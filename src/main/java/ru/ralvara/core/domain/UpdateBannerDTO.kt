/*
 * Wraps the Android version check data, read from the key android.
 */
package ru.ralvara.core.domain

import serialization.ParamName

import androidx.annotation.Keep

@Keep
data class UpdateBannerDTO(
    @ParamName("android")
    val android: CheckVersionDTO,
)
