/*
 * Sealed parcelable supertype of the payloads that IxbeRiaWrapperDTO carries.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcelable

import androidx.annotation.Keep

@Keep
sealed interface IxbeRiaDTO : Parcelable
