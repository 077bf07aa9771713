/*
 * Serializable banner model whose image string may be null.
 */
package ru.ralvara.kmp.api.middle.ixberia

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class BannerResponseBody(

    val image: String?
)
