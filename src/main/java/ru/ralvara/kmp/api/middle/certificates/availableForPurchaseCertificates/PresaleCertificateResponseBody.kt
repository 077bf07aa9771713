/*
 * Serializable model of a purchasable certificate offer; nominalRange falls back to null when
 * absent from the input.
 */
package ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class PresaleCertificateResponseBody(

    val count: Int,

    val isFreeDenomination: Boolean,

    val nominal: Int,

    val nominalRange: NominalRangeResponseBody? = null
)
